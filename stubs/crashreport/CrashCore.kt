// Stand-in for Firebase Crashlytics' CrashlyticsCore (not served): its controller, with the open session, the uncaught-exception handler and the coordinator that keeps the non-fatal events (nothing is reported).
package crashreport

import java.util.concurrent.atomic.AtomicBoolean

class CrashCore(@JvmField val controller: Controller = Controller()) {

    class Controller {
        @JvmField
        var crashHandler: CrashHandler? = null

        @JvmField
        var sessionId: String? = null

        @JvmField
        val reportingCoordinator = Coordinator()

        fun getCurrentSessionId() = sessionId
    }

    class CrashHandler {
        @JvmField
        val isHandlingException = AtomicBoolean()
    }

    class Coordinator {
        /** The persisted events, oldest first. */
        val events = ArrayList<Event>()

        /**
         * Kept in memory with only the thread's name, and includeAllThreads is ignored;
         * Crashlytics writes the event and thread stacks to disk.
         */
        fun persistEvent(error: Throwable, thread: Thread, sessionId: String, type: String, timestampSeconds: Long, includeAllThreads: Boolean) {
            synchronized(events) { events.add(Event(error, thread.name, sessionId, type, timestampSeconds)) }
        }
    }

    data class Event(val error: Throwable, val thread: String, val sessionId: String, val type: String, val timestampSeconds: Long)
}

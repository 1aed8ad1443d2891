// Stand-in for media3's MediaSourceEventListener.EventDispatcher (media3 is not served): its Event, which sends one event to one listener.
package sourceevents

class EventDispatcher {
    fun interface Event {
        fun invoke(listener: Any)
    }
}

// Stand-in for facebook-core's OnDeviceProcessingManager event sending; it forwards to the real RemoteServiceWrapper.
package ondevice

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper

object EventProcessor {
    @JvmStatic
    fun sendEvent(applicationId: String, event: AppEvent) {
        // Sends every event at once on the caller's thread, while OnDeviceProcessingManager first
        // checks that the event is eligible and sends it on the SDK executor.
        RemoteServiceWrapper.sendCustomEvents(applicationId, listOf(event))
    }
}

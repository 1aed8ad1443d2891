/*
 * Switches the active call's audio between speaker and earpiece through the call service.
 */
package incall

import android.telecom.CallAudioState
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import com.zenvovo.phoneapp.modules.incallui.CallStateHolder

/** The in-call buttons' actions on the call. */
class InCallPresenter {
    fun toggleAudioRoute() {
        // Speaker goes to wired-or-earpiece, and any other route, Bluetooth included, goes to
        // speaker. When there is no service instance, nothing changes.
        val route = if (CallStateHolder.audioState.route == CallAudioState.ROUTE_SPEAKER) CallAudioState.ROUTE_WIRED_OR_EARPIECE
        else CallAudioState.ROUTE_SPEAKER
        MyCallService.instance?.setAudioRoute(route)
    }
}

/*
 * Wires the in-call screen's buttons, once the view exists, to CallManager, the hosting
 * MainCallActivity and the ringer handler. The three control buttons are kept in a list whose
 * order gives the indexes that isButtonEnabled takes. The audio-route check reads the shared
 * CallStateHolder state.
 */
package incall

import unnamed.ChangeRingerHandler
import menu.MenuBuilder
import android.widget.Button
import app.dialer.callbacks.MultiClickListener
import android.os.Bundle
import android.telecom.Call
import app.utils.setVisible
import android.view.View
import androidx.fragment.app.Fragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.modules.incallui.CallStateHolder
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity

/** The call screen's buttons: answer while ringing, audio route (button 0), keypad (1), end call (2) and the ringer item. */
class InCallFragment : Fragment(R.layout.fragment_in_call) {
    val presenter = InCallPresenter()
    /**
     * Empty until onViewCreated, so isButtonEnabled answers false before the view exists.
     */
    private var buttons = emptyList<View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order fixes the indexes: 0 is audio route, 1 is dialpad and 2 is end call.
        buttons = listOf(R.id.audio_route_button, R.id.dialpad_button, R.id.end_call_button).map { view.findViewById(it) }
        buttons[0].setOnClickListener(MultiClickListener(this, 2))
        buttons[1].setOnClickListener { (activity as MainCallActivity).showDialpad() }
        buttons[2].setOnClickListener { CallManager.getInstance().endCall() }
        view.findViewById<View>(R.id.answer_button).apply {
            // Visibility is decided once, from the call state at the time the view is made.
            setVisible(CallManager.getInstance().call?.state == Call.STATE_RINGING)
            // 0 answers as audio only (VideoProfile.STATE_AUDIO_ONLY); with no current call
            // nothing happens.
            setOnClickListener { CallManager.getInstance().call?.answer(0) }
        }
        // ChangeRingerHandler kind 1 fills a menu item, and its title, icon and click action are
        // then copied onto the ringer button.
        val ringer = MenuBuilder.Item().also { ChangeRingerHandler(android.R.drawable.ic_lock_silent_mode, 1, requireActivity())(it) }
        view.findViewById<Button>(R.id.ringer_button).apply {
            text = ringer.title
            setCompoundDrawablesWithIntrinsicBounds(0, ringer.icon, 0, 0)
            // A null onClick makes the tap do nothing.
            setOnClickListener { ringer.onClick?.invoke() }
        }
    }

    /**
     * An index outside 0..2, or a list that is still empty, returns false.
     */
    fun isButtonEnabled(button: Int) = buttons.getOrNull(button)?.isEnabled == true

    /**
     * The infix and binds tighter than ==, so every bit of route must be in the mask. With mask 13
     * (earpiece 1, wired 4, speaker 8): speaker 8 gives 8 == 8, true; Bluetooth 2 gives 0, false;
     * wired-or-earpiece 5 gives 5, true.
     */
    fun isAudioRouteSupported(route: Int) = CallStateHolder.audioState.supportedRouteMask and route == route
}

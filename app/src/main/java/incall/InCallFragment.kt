package incall

import app.dialer.callbacks.MultiClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.modules.incallui.CallStateHolder
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity

/** The call screen's buttons: audio route (button 0), keypad (1) and end call (2). */
class InCallFragment : Fragment(R.layout.fragment_in_call) {
    val presenter = InCallPresenter()
    private var buttons = emptyList<View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        buttons = listOf(R.id.audio_route_button, R.id.dialpad_button, R.id.end_call_button).map { view.findViewById(it) }
        buttons[0].setOnClickListener(MultiClickListener(this, 2))
        buttons[1].setOnClickListener { (activity as MainCallActivity).showDialpad() }
        buttons[2].setOnClickListener { CallManager.getInstance().endCall() }
    }

    fun isButtonEnabled(button: Int) = buttons.getOrNull(button)?.isEnabled == true

    fun isAudioRouteSupported(route: Int) = CallStateHolder.audioState.supportedRouteMask and route == route
}

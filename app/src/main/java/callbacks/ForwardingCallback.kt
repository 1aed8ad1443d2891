/*
 * Adapts one owner object to four callback interfaces, and each override casts owner to the single
 * type it serves before forwarding to it. Frame-processor errors go to a listener, preference
 * clicks go to a static helper on CallSIMFragment, and activity results go to one of two
 * activities.
 */
package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.VideoFrameProcessingException
import androidx.preference.Preference
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.CallSIMFragment
import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import playback.FrameProcessorEvents
import mediautil.ListenerSet
import playerapi.Player

/**
 * kind is read only by onActivityResult. With 3, owner must be TroubleshootActivity; with any
 * other value it must be Backgrounds.
 */
class ForwardingCallback(val owner: Any, val kind: Int) :
    androidx.media3.effect.i_2.a_2,
    ListenerSet.Event<Any?>,
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<Any?> {

    override fun a(e: VideoFrameProcessingException) {
        // If owner does not implement FrameProcessorEvents.Listener, the cast throws
        // ClassCastException before onError runs.
        val listener = owner as FrameProcessorEvents.Listener
        listener.onError(e)
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            3 -> {
                val activity = owner as TroubleshootActivity

                val granted: Boolean? = result as Boolean?
                activity.refreshChecks()
            }

            else -> {
                val activity = owner as Backgrounds
                // The cast accepts null, and a null Uri then skips onImageSelected.
                val uri: Uri? = result as Uri?
                if (uri != null) activity.onImageSelected(uri)
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = owner as CallSIMFragment
        // The Boolean from the static helper is returned to the preference as whether the click
        // was handled.
        return CallSIMFragment.onSimChoicePreferenceClick(fragment, preference)
    }

    override fun invoke(listener: Any) {
        // This only casts the argument. A listener of any other type throws ClassCastException.
        listener as Player.Listener
    }
}

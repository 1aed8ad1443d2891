/*
 * Routes clicks by caseIndex to one of three screens. The profile screen opens a non-cancelable
 * dialog whose content is filled by ProfileDialogContent, the voicemail screen starts playback,
 * and the call-waiting sound screen toggles a preview player for the selected sound.
 */
package app.calls

import android.view.View
import app.databinding.ActivityCallWaitingSoundBinding
import dialogs.AlertDialogBuilder
import utils.AppUtils
import app.utils.AudioPlayers
import app.utils.SoundFiles
import app.voicemail.VoicemailFragment
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.ui.activities.sounds.CallWaitingSoundActivity

class DialogClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val activity = target as ManageProfileActivity
                val content = ProfileDialogContent(activity, 0)
                val builder = AlertDialogBuilder(activity, 2132148731)
                builder.params.cancelable = false
                // The builder is filled before create() so the dialog is built with that content.
                content.invoke(builder)
                builder.create().show()
            }
            1 -> {
                val voicemail = target as VoicemailFragment
                try {
                    voicemail.startPlayback()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val activity = target as CallWaitingSoundActivity
                if (activity.player != null) {
                    activity.stopPlayer()
                } else {
                    activity.stopPlayer()
                    if (activity.selectedSound == "CALL_WAITING_NO_SOUND") {
                        AppUtils.showToast(activity, activity.getString(2132084124))
                    } else {
                        // Fails early when the sound setting has not been initialised
                        activity.callWaitingSound
                        activity.player = AudioPlayers.create(activity, "asset:///" + SoundFiles.assetName(activity.selectedSound))
                        val binding: ActivityCallWaitingSoundBinding = activity.binding
                        val label = activity.getString(2132084511)
                        binding.actionButton.text = label
                    }
                }
            }
        }
    }
}

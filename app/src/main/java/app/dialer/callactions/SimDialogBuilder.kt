/*
 * Configures a SIM picker dialog on a Material builder. It shows the SIM names as a single-choice
 * list, the custom layout and a cancel button. The shared refs for the chosen SIM, the dialog and
 * the remember flag go to the item click listener, so a choice made in the list reaches the
 * caller.
 */
package app.dialer.callactions

import android.app.Activity
import android.telecom.PhoneAccountHandle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenvovo.phoneapp.R
import databinding.SimDialogBinding
import kotlin.jvm.internal.Ref
import models.SimGroup

class SimDialogBuilder(
    private val activity: Activity,
    private val simsName: ArrayList<String>,
    private val layout: SimDialogBinding,
    private val selectedSim: Ref.ObjectRef<SimGroup?>,
    private val availableSIMs: ArrayList<SimGroup>,
    private val dialog: Ref.ObjectRef<AlertDialog?>,
    private val remember: Ref.BooleanRef,
    private val phoneNumber: String,
    private val callback: (PhoneAccountHandle?) -> Unit
) : (MaterialAlertDialogBuilder) -> Unit {

    override fun invoke(builder: MaterialAlertDialogBuilder) {

        builder.apply {

            // Back and outside taps do not close the dialog, so it closes only through a list
            // choice or the cancel button.
            setCancelable(false)
            setTitle(activity.getString(R.string.select_sim_card))

            // A checked item of -1 means no SIM starts selected.
            setSingleChoiceItems(
                simsName.toTypedArray<CharSequence>(),
                -1,
                SimChoiceClickListener(
                    selectedSim,
                    availableSIMs,
                    dialog,
                    remember,
                    activity,
                    phoneNumber,
                    callback
                )
            )
            setView(layout.root)
            val cancelText = activity.getString(R.string.cancel)
            val dismissAction = ActionInvoker(0)
            // Cancel only dismisses the dialog and never calls the callback, so no account handle
            // is delivered.
            setNegativeButton(cancelText) { dialogInterface, _ -> dismissAction(dialogInterface) }
        }
    }
}

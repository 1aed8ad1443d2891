/*
 * Handles a tap on a SIM in the picker list by storing that SIM in the shared ref and passing its
 * account handle to the callback. When the remember flag is set, it first saves the handle as
 * preferred for the number. Then it closes the dialog.
 */
package app.dialer.callactions

import android.app.Activity
import android.content.DialogInterface
import android.telecom.PhoneAccountHandle
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import models.SimGroup

class SimChoiceClickListener(
    private val selectedSim: Ref.ObjectRef<SimGroup?>,
    private val availableSIMs: ArrayList<SimGroup>,
    private val dialog: Ref.ObjectRef<AlertDialog?>,
    private val remember: Ref.BooleanRef,
    private val activity: Activity,
    private val phoneNumber: String,
    private val callback: (PhoneAccountHandle?) -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: kotlin.Int
    ) {
        // The tapped position indexes availableSIMs, so that list must be in the same order as the
        // labels shown.
        selectedSim.element =
            availableSIMs[which]

        selectedSim.element?.let {

            val account = it.handle

            // The preference is written only when the remember checkbox is checked.
            if (remember.element) {
                simPreferences(activity)
                    .setPreferredSim(phoneNumber, account)
            }

            callback(account)
        }
        // The field is named with this because the onClick parameter of the same name shadows it.
        this.dialog.element?.dismiss()
    }
}

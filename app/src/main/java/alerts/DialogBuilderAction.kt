/*
 * Fills an AlertDialogBuilder for the referral sheet with a title and a message formatted with the
 * sheet's granted days. Its OK button routes through ClickListenerAdapter to DialogActionHandler
 * kind 4.
 */
package alerts

import unnamed.ClickListenerAdapter
import app.dialer.handlers.DialogActionHandler
import app.referral.sheets.NewUserReferralBs
import com.zenvovo.phoneapp.R
import dialogs.AlertDialogBuilder

/**
 * Sets up a dialog of [target]; kind 5: the trial days a new user got through a referral, whose OK validates the
 * referral (DialogActionHandler kind 4).
 */
class DialogBuilderAction(private val target: Any, private val kind: Int) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        // target must be a NewUserReferralBs; any other object throws ClassCastException here.
        val sheet = target as NewUserReferralBs
        builder.setTitle(R.string.referral_trial_title)
        builder.setMessage(sheet.getString(R.string.referral_trial_message, sheet.grantedDays))
        builder.setPositiveButton(android.R.string.ok, ClickListenerAdapter(DialogActionHandler(sheet, 4)))
    }
}

package app.verification

import android.view.View
import app.auth.AuthProvider
import app.phoneauth.VerificationOptions
import app.referral.sheets.ThemeChooserDialog
import utils.ActivityUtils
import com.google.android.gms.common.internal.n_2
import com.google.firebase.auth.FirebaseAuth
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.verification.SmsVerificationFirebase
import java.util.concurrent.TimeUnit

class VerificationClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = owner as SmsVerificationFirebase
                ActivityUtils.hideKeyboard(activity)
                // The progress message takes the phone number as a format argument of the string
                // resource.
                activity.showProgress(activity.getString(R.string.regenerate_otp_title),
                    activity.resources.getString(R.string.regenerate_otp_message, activity.getPhoneNumber()))
                val auth = AuthProvider.getAuth()
                val phoneNumber = activity.getPhoneNumber()
                val unit = TimeUnit.SECONDS
                // Converting seconds to seconds leaves 60, which is inside the 0-120 range checked
                // below, so that throw cannot fire for this value.
                val timeout = unit.convert(60L, unit)
                val callbacks = activity.callbacks
                if (timeout < 0L || timeout > 120L) {
                    throw IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout")
                }
                n_2.f("The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()",
                    phoneNumber)
                FirebaseAuth.n(VerificationOptions(auth, timeout, callbacks, auth.y, phoneNumber, activity, null))
            }
            else -> {
                // Any kind other than 0 selects option 1 in the theme dialog.
                val dialog = owner as ThemeChooserDialog
                dialog.selectOption(1)
            }
        }
    }
}

/*
 * Places a call to the stored URI through the phone account passed in, or skips the call when no
 * account is given. Then it runs the callback.
 */
package app.dialer.callactions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.PhoneAccountHandle
import androidx.core.content.ContextCompat

class PlaceCallAction(
    private val callback: () -> Unit,
    private val activity: Activity,
    private val uri: Uri
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {

        // A null account means no call is placed.
        val selectedAccount = input as PhoneAccountHandle?

        if (selectedAccount != null) {

            val extras = Bundle()

            extras.putParcelable(
                "android.telecom.extra.PHONE_ACCOUNT_HANDLE",
                selectedAccount
            )

            extras.putBoolean(
                "android.telecom.extra.START_CALL_WITH_VIDEO_STATE",
                false
            )

            extras.putBoolean(
                "android.telecom.extra.START_CALL_WITH_SPEAKERPHONE",
                false
            )

            // The call is placed only when CALL_PHONE is granted; otherwise the request is dropped
            // without notice.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.CALL_PHONE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {

                // A null telecom manager also skips the call.
                telecomManager(activity)
                    ?.placeCall(uri, extras)
            }
        }

        // Runs in every case, whether or not a call was placed.
        callback.invoke()
    }
}

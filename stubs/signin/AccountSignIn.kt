// Stand-in for Google Sign-In (the Play services account picker): no account service is reached; the picker gives the device's Google account, which a test or the start may set.
package signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object AccountSignIn {

    class Account(val email: String, val name: String?) {
        /** The ID token the sign-in issues for the account. */
        val idToken get() = "id-$email"
    }

    /** The Google account on this device, the one the picker gives. */
    @JvmStatic
    var deviceAccount = Account("user@example.com", "Phone user")

    /** The account picker, to start for a result. */
    @JvmStatic
    fun signInIntent(context: Context) = Intent(context, SignInActivity::class.java)

    /** The account picked, or null when the picker was cancelled. */
    @JvmStatic
    fun accountFrom(resultCode: Int, data: Intent?): Account? {
        val email = data?.getStringExtra("email")
        return if (resultCode == Activity.RESULT_OK && email != null) Account(email, data.getStringExtra("name")) else null
    }
}

/** The account picker: answers at once with the device's account. */
class SignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = AccountSignIn.deviceAccount
        setResult(RESULT_OK, Intent().putExtra("email", account.email).putExtra("name", account.name))
        finish()
    }
}

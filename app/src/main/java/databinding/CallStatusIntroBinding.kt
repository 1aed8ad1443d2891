/*
 * Binds the call status intro screen. It has a verify group with the phone input and verify
 * button, and a status group with an emoji, status text and set-status button, plus an error text
 * and a progress bar. Every field is looked up once as the binding is built, so inflate and bind
 * both end in the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/call_status_intro. */
class CallStatusIntroBinding(val root: View) {
    /**
     * requireViewById throws if the id is absent, so a missing view fails when the binding is
     * made.
     */
    val verifyGroup: View = ViewCompat.requireViewById(root, R.id.verify_group)
    val phoneInput: EditText = ViewCompat.requireViewById(root, R.id.phone_input)
    val verify: Button = ViewCompat.requireViewById(root, R.id.verify)
    val statusGroup: View = ViewCompat.requireViewById(root, R.id.status_group)
    val emoji: TextView = ViewCompat.requireViewById(root, R.id.status_emoji)
    val status: TextView = ViewCompat.requireViewById(root, R.id.status_text)
    val setStatus: Button = ViewCompat.requireViewById(root, R.id.set_status)
    val error: TextView = ViewCompat.requireViewById(root, R.id.intro_error)
    val progress: ProgressBar = ViewCompat.requireViewById(root, R.id.progress)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.call_status_intro, null, false))

        @JvmStatic
        fun bind(view: View) = CallStatusIntroBinding(view)
    }
}

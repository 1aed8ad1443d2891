/*
 * Binds the set-status sheet: an emoji field, a status text field, a save button and a progress
 * bar. inflate uses the parent only for layout params and never attaches. bind finds each view
 * with requireViewById, so a missing or mistyped id throws as the binding is made.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.vanniktech.emoji.EmojiEditText
import com.zenvovo.phoneapp.R

/** View binding of layout/set_status_sheet. */
class SetStatusSheetBinding(val root: View) {
    val emoji: EmojiEditText = ViewCompat.requireViewById(root, R.id.emoji)
    val status: TextInputEditText = ViewCompat.requireViewById(root, R.id.status)
    val save: Button = ViewCompat.requireViewById(root, R.id.save)
    val progress: ProgressBar = ViewCompat.requireViewById(root, R.id.progress)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            bind(inflater.inflate(R.layout.set_status_sheet, parent, false))

        @JvmStatic
        fun bind(view: View) = SetStatusSheetBinding(view)
    }
}

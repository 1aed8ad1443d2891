// Stand-in for the emoji library's search dialog (not served): the emoji typed in its field goes to the listener.
package app.emoji.search

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.emoji.click.EmojiClickListener

class EmojiSearchDialog : DialogFragment() {
    var listener: EmojiClickListener? = null
    var searchEmoji: Any? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext())
        return AlertDialog.Builder(requireContext()).setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onEmojiClick(field.text.toString()) }.create()
    }
}

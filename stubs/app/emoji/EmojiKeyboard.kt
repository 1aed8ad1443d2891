// Stand-in for the emoji library's keyboard view (EmojiView, not served): the edit text it types into, its emoji search and theming.
package app.emoji

import android.content.Context
import android.os.Parcelable
import android.widget.EditText
import android.widget.FrameLayout

class EmojiKeyboard(context: Context) : FrameLayout(context) {
    var emojiEditTextView: EditText? = null
    var searchEmoji: Any? = null
    var theming: Parcelable? = null
}

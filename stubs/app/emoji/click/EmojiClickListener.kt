// Stand-in for the emoji library's search-result delegate (not served): a picked emoji is typed into the keyboard's edit text.
package app.emoji.click

import app.emoji.EmojiKeyboard

class EmojiClickListener(private val keyboard: EmojiKeyboard) {
    fun onEmojiClick(emoji: String) {
        keyboard.emojiEditTextView?.text?.append(emoji)
    }
}

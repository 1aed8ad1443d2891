// Stand-in for the emoji library's installer (EmojiManager.install, not served): it keeps the installed provider.
package emoji

import emojiprovider.EmojiConfig

object EmojiCompatHolder {
    /** The installed provider; null until init. */
    var config: EmojiConfig? = null
        private set

    fun init(config: EmojiConfig) {
        this.config = config
    }
}

// Stand-in for the vanniktech emoji library's EmojiManager (not served): the installed provider and its check.
package com.vanniktech.emoji

object EmojiManager {
    /** The installed emoji provider; null until one is installed. */
    @JvmField
    var emojiProvider: Any? = null

    /** Fails when no provider has been installed. */
    @JvmStatic
    fun verifyInstalled() {
        checkNotNull(emojiProvider) { "Please install an EmojiProvider through the EmojiManager.install() method first." }
    }
}

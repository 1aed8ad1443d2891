// Stand-in for the vanniktech emoji library's EmojiManager (not served): the installed provider and its check.
package fd

object g {
    /** The installed emoji provider; null until one is installed. */
    @JvmField
    var c: Any? = null

    /** verifyInstalled(): fails when no provider has been installed. */
    @JvmStatic
    fun c() {
        checkNotNull(c) { "Please install an EmojiProvider through the EmojiManager.install() method first." }
    }
}

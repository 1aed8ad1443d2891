package xc

/** Hears a tap on the link of a message sheet. */
interface LinkClickListener {
    fun onMessageDialogLinkClicked()
}

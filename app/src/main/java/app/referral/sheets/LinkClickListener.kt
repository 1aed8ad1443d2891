/*
 * One method with no arguments, so an implementer learns only that the link was tapped.
 */
package app.referral.sheets

/** Hears a tap on the link of a message sheet. */
interface LinkClickListener {
    fun onMessageDialogLinkClicked()
}

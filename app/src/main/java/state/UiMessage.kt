package state

/** A one-time message a view model gives its screen to show. */
class UiMessage(val text: String)

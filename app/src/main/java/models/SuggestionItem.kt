/*
 * Holds a search suggestion's label, icon and action, all set after construction.
 */
package models

/** A search row that is not a contact, such as "Call <number>"; [action] says what a tap does. */
class SuggestionItem(val id: Int) {
    var label: String = ""
    var iconRes: Int = 0
    var action: String = ""
}

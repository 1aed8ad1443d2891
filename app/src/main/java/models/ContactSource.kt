package models

/** An account that holds contacts (a contact source): its [name] and [type]. */
data class ContactSource(val name: String, val type: String)

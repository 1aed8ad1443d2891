package models

/** A contact of the address book with its first phone number, as the dialer's lists show it. */
data class Contact(val id: Int, val displayName: String, val number: String?, val photoUri: String?)

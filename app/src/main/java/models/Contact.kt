package models

import app.contacts.PhoneNumber

/** A contact of the address book with its first phone number, as the dialer's lists show it, and all its numbers. */
data class Contact(
    val id: Int,
    val displayName: String,
    val number: String?,
    val photoUri: String?,
    val phoneNumbers: List<PhoneNumber> = emptyList(),
)

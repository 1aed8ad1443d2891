package app.contacts

/**
 * One phone number of a contact: [number] as stored in the contact's data row, [formattedNumber] as shown, its [type]
 * label (e.g. "Mobile") and whether it is the contact's default number.
 */
data class PhoneNumber(val number: String, val formattedNumber: String, val type: String, val isDefault: Boolean)

package models

/** A row of the system's blocked numbers; [numberToCompare] is the last 9 digits of the normalized number. */
data class BlockedNumber(val id: Long, val number: String, val normalizedNumber: String, val numberToCompare: String)

package models

/** A contact group of the address book (ContactsContract.Groups): its [id] and [title]. */
data class Group(val id: Long?, val title: String)

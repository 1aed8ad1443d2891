package contacts

/** An app's action on a contact (e.g. a chat app's "Message +1 202…"): its data row [dataId], [mimeType] and [label]. */
data class ContactAction(val dataId: Long, val mimeType: String, val label: String)

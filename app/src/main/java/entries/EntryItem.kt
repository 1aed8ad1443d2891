package entries

/** A row of a keyed list; ItemDiffCallback matches rows by [key]. */
data class EntryItem(val key: String)

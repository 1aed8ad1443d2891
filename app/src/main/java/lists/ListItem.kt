package lists

/** A titled row; PlainItemDiffCallback matches rows by [title]. */
data class ListItem(val title: String)

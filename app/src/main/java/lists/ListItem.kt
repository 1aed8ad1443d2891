package lists

/** A row of a list: PlainItemDiffCallback matches rows by [title], AnsweringStyleDiffCallback by [id]. */
data class ListItem(val title: String, val id: String = "")

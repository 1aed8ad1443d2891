package app.databinding

import androidx.recyclerview.widget.RecyclerView

/** View binding of layout/dialog_number_list, whose root is the list itself. */
class DialogNumberListBinding(val root: RecyclerView, val list: RecyclerView)

package views

import android.widget.TextView

/** The text shown in this view, as a String. */
fun TextView.textValue(): String = text.toString()

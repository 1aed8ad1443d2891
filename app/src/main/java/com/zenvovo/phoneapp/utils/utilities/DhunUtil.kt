package com.zenvovo.phoneapp.utils.utilities

import android.content.Context
import com.zenvovo.phoneapp.R
import utils.prefs

/** The app's one instance is AppClass.dhunUtil. */
class DhunUtil(private val context: Context) {

    /** The label of the chosen theme (light, dark or system default; index stored under prefkey_theme). */
    fun describe(): CharSequence =
        context.resources.getStringArray(R.array.theme_labels)[context.prefs().getInt(context.getString(R.string.prefkey_theme), 2)]
}

/*
 * Maps a dialer tab's view id to its label and keeps the tab's selected state.
 */
package model

import com.zenvovo.phoneapp.R

/** A dialer tab that the user can show or hide; [id] is the tab's view id, [enabled] false for a tab that always shows. */
data class SelectableItem(val id: Int, var isSelected: Boolean = true, val enabled: Boolean = true) {

    val checked get() = isSelected

    /**
     * Any id not listed here, the contacts tab included, gets the contacts label.
     */
    fun labelRes() = when (id) {
        R.id.tab_keypad -> R.string.tab_keypad
        R.id.tab_recents -> R.string.tab_recents
        R.id.tab_groups -> R.string.groups_title
        R.id.tab_notes -> R.string.notes_title
        else -> R.string.tab_contacts
    }
}

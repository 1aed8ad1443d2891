/*
 * Describes a menu entry by its title, click action and icon.
 */
package menu

/** A menu built from items; ChangeRingerHandler kind 1 fills the call screen's ringer item. */
class MenuBuilder {
    class Item {
        var title: CharSequence? = null
        var onClick: (() -> Unit)? = null
        /**
         * A drawable resource id; 0 means no icon.
         */
        var icon = 0
    }
}

/*
 * Holds one call-log row for the recents list.
 */
package recent

/** One call of the call log, as the recents tab shows it ([type] is a CallLog.Calls type; [count] calls when grouped). */
data class RecentModel(val id: Long, val number: String, val name: String?, val type: Int, val date: Long, val count: Int = 1) {

    /**
     * Carries the position of a changed row.
     */
    sealed class R_CONTENTS_MENU {
        class ItemChanged(val position: Int) : R_CONTENTS_MENU()
    }
}

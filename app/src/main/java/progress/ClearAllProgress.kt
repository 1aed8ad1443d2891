/*
 * Declares a callback that clears all of a screen's progress and is given a reason.
 */
package progress

/** A screen whose progress can be cleared all at once (MultiClickListener's last kind). */
interface ClearAllProgress {
    fun clearAll(reason: String)
}

/*
 * String resources for the accent colour names, in the same order as the stored accent index.
 */
package accent

import com.zenvovo.phoneapp.R

/** The names of the accent colours, by the index JoltPreference.accentPreference() stores. */
object AccentLabels {
    val labels = intArrayOf(R.string.accent_blue, R.string.accent_green, R.string.accent_purple, R.string.accent_orange)
}

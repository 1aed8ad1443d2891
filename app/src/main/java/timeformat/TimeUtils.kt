/*
 * Formats a count of seconds as elapsed time: 65 gives 01:05 and 3665 gives 1:01:05.
 */
package timeformat

import android.text.format.DateUtils

object TimeUtils {
    fun formatDuration(seconds: Long): String = DateUtils.formatElapsedTime(seconds)
}

package timeformat

import android.text.format.DateUtils

object TimeUtils {
    /** [seconds] as "MM:SS" (or "H:MM:SS"), e.g. 65 gives "01:05". */
    fun formatDuration(seconds: Long): String = DateUtils.formatElapsedTime(seconds)
}

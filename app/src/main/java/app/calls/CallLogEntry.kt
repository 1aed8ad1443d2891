package app.calls

/** A row of the phone's call log: its [id], [number], CallLog.Calls [type], [date] (ms) and [duration] (s). */
data class CallLogEntry(val id: Long, val number: String, val type: Int, val date: Long, val duration: Long)

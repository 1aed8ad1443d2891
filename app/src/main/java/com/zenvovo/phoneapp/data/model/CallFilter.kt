package com.zenvovo.phoneapp.data.model

import android.provider.CallLog
import androidx.annotation.StringRes
import com.zenvovo.phoneapp.R

/** A kind of call the recents tab can show or hide: a CallLog.Calls [type] and its [title]. */
data class CallFilter(val type: Int, @StringRes val title: Int)

/** The call filters, in the order the filter dialog lists them. */
fun getCallFilters(): List<CallFilter> = listOf(
    CallFilter(CallLog.Calls.INCOMING_TYPE, R.string.filter_incoming),
    CallFilter(CallLog.Calls.OUTGOING_TYPE, R.string.filter_outgoing),
    CallFilter(CallLog.Calls.MISSED_TYPE, R.string.filter_missed),
    CallFilter(CallLog.Calls.REJECTED_TYPE, R.string.filter_rejected),
)

package app.dialer.callactions

import android.app.Activity
import android.content.ContentValues
import android.provider.BlockedNumberContract.BlockedNumbers

object NumberHelper {

    /** Adds [number] to the phone's blocked numbers. */
    fun blockNumber(activity: Activity, number: String) {
        activity.contentResolver.insert(BlockedNumbers.CONTENT_URI, ContentValues().apply { put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number) })
    }
}

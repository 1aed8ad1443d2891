/*
 * Reads the call log, newest first, and posts it as recentItems through AppUtils.execute.
 * readRecents applies the user's preferences: hidden call types, whether blocked calls show, and
 * grouping. Clearing deletes the whole call log when allowed, then posts the re-read list.
 */
package com.zenvovo.phoneapp.modules.dialer.viewmodels

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.provider.CallLog
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenvovo.phoneapp.AppClass
import models.Contact
import recent.RecentModel
import utils.AppUtils

/** The dialer's data: the recent calls (consecutive calls of one number as one row with group_calls), the contacts, and the clear-recents trigger. */
class DialerViewModel(app: Application) : AndroidViewModel(app) {

    val recentItems = MutableLiveData<List<RecentModel>>(emptyList())
    val contacts = MutableLiveData<List<Contact>>(emptyList())

    val trigger = MutableLiveData(false)

    fun refresh() = AppUtils.execute { recentItems.postValue(readRecents()) }

    fun clearRecents() = AppUtils.execute {
        // Without WRITE_CALL_LOG nothing is deleted, but the list is still re-read and posted.
        if (granted(Manifest.permission.WRITE_CALL_LOG)) {
            getApplication<Application>().contentResolver.delete(CallLog.Calls.CONTENT_URI, null, null)
        }
        recentItems.postValue(readRecents())
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_GRANTED

    private fun readRecents(): List<RecentModel> {
        // Without READ_CALL_LOG the result is an empty list rather than an error.
        if (!granted(Manifest.permission.READ_CALL_LOG)) return emptyList()
        val prefs = getApplication<AppClass>().joltPreference.inner
        // The stored set is copied into a mutable one, so adding the blocked type never changes
        // the preference's own set.
        val hidden = prefs.getStringSet(HIDDEN_CALL_TYPES, emptySet())!!.toMutableSet()
        // Blocked calls show by default; turning the option off hides them like any hidden type.
        if (!prefs.getBoolean("BLOCKED_CALLS_IN_RECENT", true)) hidden += CallLog.Calls.BLOCKED_TYPE.toString()
        val group = prefs.getBoolean("group_calls", false)
        val projection = arrayOf(
            CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE
        )
        val calls = ArrayList<RecentModel>()
        getApplication<Application>().contentResolver
            .query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DATE + " DESC")?.use {
                while (it.moveToNext()) {
                    // Types are compared as strings because the preference stores a string set.
                    if (it.getInt(3).toString() in hidden) continue
                    val call = RecentModel(it.getLong(0), it.getString(1) ?: "", it.getString(2), it.getInt(3), it.getLong(4))
                    val last = calls.lastOrNull()
                    // Only back-to-back rows of one number merge. For numbers A, A, B, A the
                    // result is A with its count raised by one, then B, then A.
                    if (group && last?.number == call.number) calls[calls.lastIndex] = last.copy(count = last.count + 1) else calls += call
                }
            }
        return calls
    }

    companion object {
        const val HIDDEN_CALL_TYPES = "hidden_call_types"
    }
}

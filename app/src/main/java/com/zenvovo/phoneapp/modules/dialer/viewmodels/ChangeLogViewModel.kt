/*
 * Caches change logs as JSON in the app's preferences. refresh fetches the whole change_logs
 * collection and replaces the cache only on success, and getChangeLog reads back whatever was
 * stored last. The view model also deletes single call-log rows by id.
 */
package com.zenvovo.phoneapp.modules.dialer.viewmodels

import android.app.Application
import android.content.SharedPreferences
import android.provider.CallLog
import androidx.lifecycle.AndroidViewModel
import app.calls.CallLogEntry
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvovo.phoneapp.AppClass

/** What changed in one version of the app. */
data class ChangeLog(val versionCode: Int = 0, val title: String = "", val changes: String = "")

/** The change logs: kept in the preferences, refreshed from the "change_logs" collection. */
class ChangeLogRepository(private val prefs: SharedPreferences) {

    /**
     * Before any successful refresh the key is missing, so an empty array is parsed and the list
     * is empty. The TypeToken keeps the element type so Gson builds ChangeLog objects.
     */
    fun getChangeLog(): List<ChangeLog> =
        Gson().fromJson<List<ChangeLog>>(prefs.getString(KEY, null) ?: "[]", object : TypeToken<List<ChangeLog>>() {}.type)

    fun refresh() {
        FirebaseFirestore.getInstance().collection("change_logs").get().addOnSuccessListener {
            // toObjects needs ChangeLog's all-default constructor. A failed fetch leaves the
            // previous cache untouched.
            prefs.edit().putString(KEY, Gson().toJson(it.toObjects(ChangeLog::class.java))).apply()
        }
    }

    private companion object {
        const val KEY = "change_logs"
    }
}

class ChangeLogViewModel(app: Application) : AndroidViewModel(app) {
    val changeLogRepository = ChangeLogRepository((app as AppClass).joltPreference.inner)

    fun refresh() = changeLogRepository.refresh()

    fun deleteCallLog(call: CallLogEntry) {
        getApplication<Application>().contentResolver
            .delete(CallLog.Calls.CONTENT_URI, "${CallLog.Calls._ID} = ?", arrayOf(call.id.toString()))
    }
}

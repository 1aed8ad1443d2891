package com.zenvovo.phoneapp.modules.dialer.viewmodels

import android.app.Application
import android.provider.CallLog
import androidx.lifecycle.AndroidViewModel
import app.calls.CallLogEntry

class ChangeLogViewModel(app: Application) : AndroidViewModel(app) {

    /** Removes [call] from the phone's call log. */
    fun deleteCallLog(call: CallLogEntry) {
        getApplication<Application>().contentResolver
            .delete(CallLog.Calls.CONTENT_URI, "${CallLog.Calls._ID} = ?", arrayOf(call.id.toString()))
    }
}

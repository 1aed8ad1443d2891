/*
 * Edits the user's call status, prefilled from status. saveStatus writes it to the call_status
 * collection under the phone number from the host's prefs, then reports it through onStatusSet and
 * closes the sheet.
 */
package app.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheet
import app.calls.ActionClickListener
import app.utils.setVisible
import base.ActivityHost
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.data.model.CallStatus
import databinding.SetStatusSheetBinding
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Sets the call status: an emoji and a text, saved for the verified number. */
class SetStatusSheet : BaseBottomSheet() {

    lateinit var ui: SetStatusSheetBinding
    /**
     * Must be set before the view is created for the fields to be prefilled.
     */
    var status: CallStatus? = null
    var onStatusSet: ((CallStatus) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = SetStatusSheetBinding.inflate(inflater, container)
        status?.let {
            ui.emoji.setText(it.emoji)
            ui.status.setText(it.status)
        }
        ui.save.setOnClickListener(ActionClickListener(this, 2))
        return ui.root
    }

    fun setLoading(loading: Boolean) {
        ui.progress.setVisible(loading)
        // Save stays off while loading, so only one save runs at a time.
        ui.save.isEnabled = !loading
    }

    suspend fun saveStatus(callStatus: CallStatus) {
        // The host activity must be an ActivityHost.
        val number = (requireActivity() as ActivityHost).prefs.phoneNumber()
        val data = mapOf("emoji" to callStatus.emoji, "status" to callStatus.status)
        // Suspends until the write completes; the complete listener fires on success and failure
        // alike, so the sheet closes either way.
        suspendCoroutine { done ->
            FirebaseFirestore.getInstance().collection("call_status").document(number).set(data)
                .addOnCompleteListener { done.resume(Unit) }
        }
        setLoading(false)
        onStatusSet?.invoke(callStatus)
        dismiss()
    }
}

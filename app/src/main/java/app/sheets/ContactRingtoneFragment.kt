/*
 * Holds one contact's call-screen entry. When the ringtone screen returns OK, it copies the
 * ringing type and media path into that entry and updates it in the database.
 */
package app.sheets

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.base.BaseBottomSheet
import app.calls.DispatchingClickListener
import com.google.android.material.button.MaterialButton
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import db.AppDatabase
import kotlinx.coroutines.launch

/** The call sound of one contact with a call screen: its button opens RingtoneSettingActivity, whose result is saved. */
class ContactRingtoneFragment : BaseBottomSheet() {
    val settings get() = (requireContext().applicationContext as AppClass).joltPreference
    /**
     * Must be set before the ringtone screen returns, or reading it throws.
     */
    lateinit var assignedContacts: AssignedContacts
    var openedRingtoneSettings = false

    /**
     * Registered as a field, since registerForActivityResult must run before the fragment is
     * created.
     */
    val ringtoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A missing extra sets the field to null.
        assignedContacts.ringingType = data.getStringExtra("RINGING_TYPE")
        assignedContacts.ringingMediaPath = data.getStringExtra("RINGTONE_PATH")
        val dao = AppDatabase.getInstance(requireContext()).assignedContactsDao()
        // Runs in the fragment's lifecycle scope, so the update is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { dao.update(assignedContacts) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MaterialButton(requireContext()).apply {
            setText(R.string.select_sound)
            setOnClickListener(DispatchingClickListener(this@ContactRingtoneFragment, 5))
        }
}

/*
 * Edits one profile held in memory. onCreate wires the form's listeners and, given a nonzero
 * PROFILE_ID extra, loads that profile and copies it into the form through show. Date and time are
 * kept as separate Calendars, and startTime merges them into one epoch value at save time, keeping
 * the stored value when neither was set. save copies the in-memory profile with the form's values,
 * so an unloaded profile (id 0) is inserted and a loaded one updated, and the activity finishes
 * only after that write.
 */
package com.zenvovo.phoneapp.modules.callmanagement.activities

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.lifecycleScope
import app.calls.ActionClickListener2
import app.calls.DatePickerListener
import app.calls.DialogClickListener2
import app.calls.DialogOrItemClickListener
import app.calls.ViewClickListener
import app.icons.IconDialog
import app.system.SystemHelper
import app.utils.setVisible
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.viewmodels.ProfilesViewModel
import databinding.ActivityEditProfileBinding
import db.AppDatabase
import dialogs.AlertDialogBuilder
import kotlinx.coroutines.launch
import profiles.ProfileEntity
import utils.AppUtils
import java.util.Calendar

/** Creates a profile, or edits the one of the PROFILE_ID extra: name, icon, start date and time, action (with its reject message). */
class EditProfileActivity : ActivityHost() {

    val ui by lazy { ActivityEditProfileBinding.inflate(layoutInflater) }
    private val viewModel: ProfilesViewModel by viewModels {
        viewModelFactory { initializer { ProfilesViewModel(AppDatabase.getInstance(application).profileDao()) } }
    }
    /**
     * A fresh id-0 profile, so save inserts unless show replaces it with a stored one.
     */
    private var profile = ProfilesViewModel.newProfile("")

    /**
     * Defaults to now; it seeds the date picker and is the base day when only a time was picked.
     */
    var profileStartDate: Calendar? = Calendar.getInstance()
    /**
     * datePicked and selectedTime stay null until set; startTime treats both being null as an
     * untouched start.
     */
    var datePicked: Calendar? = null
    var selectedTime: Calendar? = null

    var items: List<String>? = null
    var selectedItem: String? = null
    var iconId = 0
    val iconDialog = IconDialog()

    /**
     * Recomputed from the missing permissions on every read, so onResume sees permissions granted
     * while away.
     */
    val selectedItems get() = SystemHelper.missingPermissions(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ui.root)
        setupToolbar(ui.toolbar, getString(R.string.edit_profile))
        // Loaded before any profile is shown, because selectItem compares against index 3 of this
        // list.
        items = resources.getStringArray(R.array.profile_actions).toList()
        ui.dateText.setOnClickListener {
            // Opens the picker on the current start date, which is today for a new profile.
            val date = profileStartDate!!
            DatePickerDialog(this, DatePickerListener(this), date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
        }
        ui.timeText.setOnClickListener(ViewClickListener(this, 0))
        ui.itemText.setOnClickListener(DialogClickListener2(this, 0))
        ui.icon.setOnClickListener(DialogOrItemClickListener(0, iconDialog, this))
        ui.fixPermission.setOnClickListener(ActionClickListener2(this, 0))
        ui.save.setOnClickListener { save() }
        // Applies the colour of icon index 0 before any stored profile loads.
        setIcon(iconId)
        val id = intent.getIntExtra(PROFILE_ID, 0)
        // The load is asynchronous: an unknown id leaves the new-profile form, and a found profile
        // overwrites the form when the query returns.
        if (id != 0) lifecycleScope.launch { viewModel.profile(id)?.let { show(it) } }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so the permission prompt hides once nothing is missing.
        ui.permissionLayout.setVisible(selectedItems.isNotEmpty())
    }

    /**
     * Copies a stored profile into the form and makes it the one save edits; a null startTime
     * keeps the date and time defaults.
     */
    private fun show(stored: ProfileEntity) {
        profile = stored
        ui.profileName.setText(stored.name)
        stored.startTime?.let { start ->
            profileStartDate = Calendar.getInstance().apply { timeInMillis = start }
            // datePicked shares this Calendar with profileStartDate; startTime clones before
            // changing it, so neither field is altered.
            datePicked = profileStartDate
            selectedTime = Calendar.getInstance().apply { timeInMillis = start }
            ui.dateText.text = AppUtils.formatDate(start, "dd MMM yyyy")
            ui.timeText.text = AppUtils.formatDate(start, "hh:mm a")
        }
        ui.rejectMessage.setText(stored.rejectMessage)
        selectItem(stored.action)
        setIcon(stored.iconId)
    }

    fun selectItem(item: String?) {
        selectedItem = item
        ui.itemText.text = item
        // The reject message field shows only for the fourth entry of profile_actions, so that
        // array's order matters and it must hold at least four entries.
        ui.rejectMessage.setVisible(item == items?.get(3))
    }

    fun setIcon(id: Int) {
        iconId = id
        // id indexes profile_icon_colors, so it must lie within that array or this throws.
        ui.icon.setColorFilter(resources.getIntArray(R.array.profile_icon_colors)[id])
    }

    fun showPermissionDialog() {
        AlertDialogBuilder(this, R.style.Dialog_1).setTitle(R.string.permissions)
            .setMessage(R.string.permission_needed).setPositiveButton(android.R.string.ok, null).show()
    }

    private fun startTime(): Long? {
        // Nothing picked: keep the stored start time, which is null for a new profile.
        if (datePicked == null && selectedTime == null) return profile.startTime
        // The clone keeps the time and seconds changes below out of the Calendar shared with
        // profileStartDate.
        val start = (datePicked ?: profileStartDate!!).clone() as Calendar
        // Example: a picked day plus a picked time of 14:45:37 gives that day at 14:45:00.000;
        // with no time picked, the date Calendar's own hour and minute stay.
        selectedTime?.let {
            start.set(Calendar.HOUR_OF_DAY, it.get(Calendar.HOUR_OF_DAY))
            start.set(Calendar.MINUTE, it.get(Calendar.MINUTE))
        }
        // Zeroing seconds and milliseconds makes the start fall on an exact minute.
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        return start.timeInMillis
    }

    private fun save() {
        // A blank or whitespace-only name falls back to the new_profile string.
        val name = ui.profileName.text.toString().trim().ifEmpty { getString(R.string.new_profile) }
        // copy keeps the id and every field the form does not edit, such as isActive.
        val edited = profile.copy(name = name, action = selectedItem, startTime = startTime(), iconId = iconId,
            rejectMessage = ui.rejectMessage.text.toString())
        lifecycleScope.launch {
            // join waits for the insert or update, so finish only happens after the write
            // completes.
            viewModel.save(edited).join()
            finish()
        }
    }

    companion object {
        const val PROFILE_ID = "PROFILE_ID"
    }
}

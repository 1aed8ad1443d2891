/*
 * Collects a set of contacts and one background choice, then writes one AssignedContacts row per
 * contact through the view model's coroutine. Contacts arrive either as CONTACT_IDS and
 * CONTACT_NAMES extras on the starting intent or from the multi-select contact picker, whose
 * result replaces both lists together. The hosted pickers report the chosen background through
 * onSelection. assignContacts needs onSelection to have set type first and at least one id, and it
 * closes the activity only after the insert has finished.
 */
package com.zenvovo.phoneapp.ui.activities.background

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import app.callbacks3.SwitchTask
import base.ActivityHost
import categorypicker.CategoryPickerFragment
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.databinding.ActivityAssignContactsBackgroundBinding
import com.zenvovo.phoneapp.ui.activities.pickers.ContactPickerActivity
import db.AppDatabase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import picker.MediaPickerFragment
import utils.AppUtils

class AssignContactsBackgroundViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Inserts the whole batch in one DAO call on viewModelScope, then runs done on the same
     * coroutine once the insert returns, so the callback runs after the rows are written.
     */
    fun assign(list: List<AssignedContacts>, done: () -> Unit) = viewModelScope.launch {
        AppDatabase.getInstance(getApplication()).assignedContactsDao().insertAll(list)
        done()
    }
}

/**
 * Gives contacts a background: an image or video (the media picker) or a category (the category
 * picker); the contacts come from the contact picker or from CONTACT_IDS and CONTACT_NAMES.
 */
class AssignContactsBackground : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAssignContactsBackgroundBinding.inflate(layoutInflater) }
    val viewModel: AssignContactsBackgroundViewModel by viewModels()
    /**
     * contactIds and contactNames are parallel lists: index i of one belongs with index i of the
     * other, and assignContacts relies on that pairing.
     */
    var contactIds = arrayListOf<String>()
    var contactNames = arrayListOf<String>()
    /**
     * The background choice below is written only by onSelection; type stays null until a picker
     * reports, and while it is null assignContacts does nothing.
     */
    var type: String? = null
    var categoryName: String? = null
    var mediaType: String? = null
    var mediaPath: String? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    val contactsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        // A cancelled picker leaves the current contacts untouched.
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // A missing extra becomes an empty list, so a successful result without it clears that
        // list.
        contactIds = data.getStringArrayListExtra("CONTACT_IDS") ?: arrayListOf()
        contactNames = data.getStringArrayListExtra("CONTACT_NAMES") ?: arrayListOf()
        showContacts()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.choose_contacts))
        // Pickers are added only on a fresh start, because after recreation the fragment manager
        // restores them and adding again would stack duplicates; commitNow attaches them before
        // the code below runs.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.media_picker, MediaPickerFragment())
            .add(R.id.category_picker, CategoryPickerFragment())
            .commitNow()
        // Either extra is optional; a missing one leaves its list as it was.
        intent.getStringArrayListExtra("CONTACT_IDS")?.let { contactIds = it }
        intent.getStringArrayListExtra("CONTACT_NAMES")?.let { contactNames = it }
        showContacts()
        binding.chooseContacts.setOnClickListener {
            contactsLauncher.launch(Intent(this, ContactPickerActivity::class.java).putExtra("MULTI_SELECT", true))
        }
        // The assign button hands off to SwitchTask with this activity rather than calling
        // assignContacts here.
        binding.assign.setOnClickListener { SwitchTask(this, 5).run() }
    }

    /**
     * Each call replaces all four fields, so nothing from an earlier selection survives.
     */
    fun onSelection(type: String, categoryName: String?, mediaType: String?, mediaPath: String?) {
        this.type = type
        this.categoryName = categoryName
        this.mediaType = mediaType
        this.mediaPath = mediaPath
    }

    private fun showContacts() {
        binding.contactsText.text = contactNames.joinToString("\n")
    }

    fun assignContacts() {
        // Returns silently when there is no background type or no contact.
        if (type == null || contactIds.isEmpty()) return
        // Example: ids [a, b] with names [Ann] give rows (a, Ann) and (b, null), because getOrNull
        // covers a shorter names list; db_id and contact_id both hold the id, and every row gets
        // the same background.
        viewModel.assign(contactIds.mapIndexed { i, id ->
            AssignedContacts(
                db_id = id, contact_id = id, contact_name = contactNames.getOrNull(i), type = type,
                categoryName = categoryName, mediaPath = mediaPath, mediaType = mediaType, datetime = System.currentTimeMillis()
            )
        }) {
            // Runs after the insert; the count is the number of ids sent, not a count returned by
            // the DAO.
            AppUtils.showToast(this, getString(R.string.assigned_n_contacts, contactIds.size))
            finish()
        }
    }
}

/*
 * Shows one background passed as MEDIA_PATH and MEDIA_TYPE and lets the user apply it either as
 * the call screen for everyone or for one picked contact. Both paths go through
 * BackgroundPageViewModel, which writes a CallScreenConfig row or an AssignedContacts row on
 * viewModelScope. The contact pick result goes to PurchaseAndPermissionListener. assignTo takes a
 * picked contact Uri, and ContactPermissionListener binds a Uri to it.
 */
package com.zenvovo.phoneapp.ui.activities.background

import app.utils.PickedContactPermission
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.utils.ContactUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.dialer.handlers.PresenterFactory
import base.ActivityHost
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.databinding.ActivityBackgroundPageBinding
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.PurchaseAndPermissionListener
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import db.AppDatabase
import kotlinx.coroutines.launch
import utils.AppUtils

class BackgroundPageViewModel(app: Application) : AndroidViewModel(app) {
    private val db = AppDatabase.getInstance(app)

    /**
     * Writes a new config row stamped with the current time; the type is always CB_SINGLE,
     * whatever the media is.
     */
    fun setForAll(path: String, mediaType: String?) = viewModelScope.launch {
        db.callScreenConfigDao().insert(CallScreenConfig().apply {
            type = "CB_SINGLE"; mediaPath = path; this.mediaType = mediaType; lastUpdatedOn = System.currentTimeMillis()
        })
    }

    /**
     * db_id and contact_id both take the contact id; the single row is wrapped in a list for
     * insertAll.
     */
    fun assign(contactId: String, name: String?, path: String, mediaType: String?) = viewModelScope.launch {
        db.assignedContactsDao().insertAll(listOf(AssignedContacts(
            db_id = contactId, contact_id = contactId, contact_name = name, type = "CB_SINGLE",
            mediaPath = path, mediaType = mediaType, datetime = System.currentTimeMillis()
        )))
    }
}

/** One background (MEDIA_PATH, MEDIA_TYPE): set it for all calls, or pick a contact to give it to. */
class BackgroundPage : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundPageBinding.inflate(layoutInflater) }
    val viewModel: BackgroundPageViewModel by viewModels()
    /**
     * Both getters read the intent on every access; a missing path becomes the empty string, while
     * mediaType stays nullable.
     */
    private val path get() = intent.getStringExtra("MEDIA_PATH").orEmpty()
    private val mediaType get() = intent.getStringExtra("MEDIA_TYPE")
    /**
     * The picked contact Uri goes to PurchaseAndPermissionListener built with this page, not
     * straight to assignTo.
     */
    val contactLauncher = registerForActivityResult(ActivityResultContracts.PickContact(), PurchaseAndPermissionListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.backgrounds_title))
        // The preview fills its view and is cropped to fit.
        Glide.with(this).load(path).centerCrop().into(binding.preview)
        binding.setForAll.setOnClickListener { PresenterFactory(this, 2).invoke() }
        // PickContact takes no input, hence null.
        binding.setForContact.setOnClickListener { contactLauncher.launch(null) }
    }

    /**
     * Starts the write, then finishes without waiting for it.
     */
    fun handleAction() {
        viewModel.setForAll(path, mediaType)
        AppUtils.showToast(this, getString(R.string.background_applied))
        finish()
    }

    /**
     * Returns silently when the Uri yields no id and name; unlike handleAction, it leaves the page
     * open.
     */
    fun assignTo(contact: Uri) {
        val (id, name) = ContactUtils.idAndName(this, contact) ?: return
        viewModel.assign(id, name, path, mediaType)
        AppUtils.showToast(this, getString(R.string.assigned_to_contact, name))
    }

    /**
     * Gives PickedContactPermission a picked contact Uri together with this page's assignTo.
     */
    class ContactPermissionListener(uri: Uri?, page: BackgroundPage) : PickedContactPermission(uri, page::assignTo)

    companion object {
        /**
         * Builds the intent with the two extra keys that the path and mediaType getters read.
         */
        fun intent(context: Context, path: String, mediaType: String?): Intent =
            Intent(context, BackgroundPage::class.java).putExtra("MEDIA_PATH", path).putExtra("MEDIA_TYPE", mediaType)
    }
}

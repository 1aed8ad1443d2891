/*
 * Pages through a list of background images, one screen at a time, and applies the shown one
 * either to every call or to a picked contact. The buttons index paths from the images extra,
 * while what the pager draws is set through updateList, which replaces the adapter's data and can
 * jump to currentPosition. Insets go to MultiTargetListener and the contact pick result goes to
 * FullscreenPermissionListener, both built with this activity. A picked Uri reaches assignTo
 * through ContactsPermissionListener, and both writes go through the view model, which derives the
 * media type from the path.
 */
package com.zenvovo.phoneapp.ui.activities.background

import app.utils.PickedContactPermission
import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.utils.ContactUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.FullscreenPermissionListener
import app.callbacks2.MultiTargetListener
import base.ActivityHost
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.databinding.ActivityFullscreenImageViewerBinding
import com.zenvovo.phoneapp.databinding.ItemBackgroundImageBinding
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import db.AppDatabase
import extensions.hasOverlay
import kotlinx.coroutines.launch
import utils.AppUtils

class FullscreenImageViewerViewModel(app: Application) : AndroidViewModel(app) {
    private val db = AppDatabase.getInstance(app)

    /**
     * Same config row shape as the other screens, but the media type is worked out from the path
     * instead of being passed in.
     */
    fun setForAll(path: String) = viewModelScope.launch {
        db.callScreenConfigDao().insert(CallScreenConfig().apply {
            type = "CB_SINGLE"; mediaPath = path; mediaType = mediaTypeOf(path); lastUpdatedOn = System.currentTimeMillis()
        })
    }

    fun assign(contactId: String, name: String?, path: String) = viewModelScope.launch {
        db.assignedContactsDao().insertAll(listOf(AssignedContacts(
            db_id = contactId, contact_id = contactId, contact_name = name, type = "CB_SINGLE",
            mediaPath = path, mediaType = mediaTypeOf(path), datetime = System.currentTimeMillis()
        )))
    }

    /**
     * The single place where the type is chosen, so the config row and the contact row always
     * agree for the same path.
     */
    private fun mediaTypeOf(path: String) = if (path.hasOverlay()) "MEDIA_VIDEO" else "MEDIA_IMAGE"
}

/** The images ("images") one per page from "start_position": set the shown one for all calls or for a contact. */
class FullscreenImageViewer : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityFullscreenImageViewerBinding.inflate(layoutInflater) }
    val viewModel: FullscreenImageViewerViewModel by viewModels()
    /**
     * Read from the intent on each access, with a missing extra giving an empty list; the buttons
     * index this list, not the adapter's images.
     */
    val imageList: List<String> get() = intent.getStringArrayListExtra("images").orEmpty()
    var systemInsets: Insets = Insets.NONE
    /**
     * Index into imageList, used by both buttons and by updateList's scroll.
     */
    var currentPosition = 0
    /**
     * Created with the activity, so it exists before onCreate attaches it.
     */
    private val adapter = ImagesAdapter()
    val contactLauncher = registerForActivityResult(ActivityResultContracts.PickContact(), FullscreenPermissionListener(this, 1)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Snaps each fling to one full page.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // A negative start position is raised to 0: -3 becomes 0, and 2 stays 2.
        currentPosition = intent.getIntExtra("start_position", 0).coerceAtLeast(0)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MultiTargetListener(this, 2))
        // Requests an insets pass now, so the listener runs even if insets were already
        // dispatched.
        ViewCompat.requestApplyInsets(binding.root)
        binding.setForAll.setOnClickListener {
            // Applies the path at currentPosition and only shows a toast; the viewer stays open.
            viewModel.setForAll(imageList[currentPosition])
            AppUtils.showToast(this, getString(R.string.background_applied))
        }
        binding.setForContact.setOnClickListener { contactLauncher.launch(null) }
    }

    /**
     * Items are turned into strings with toString, so a null entry becomes the text "null".
     */
    fun updateList(list: ArrayList<Any?>, scroll: Boolean, centerCrop: Boolean) {
        adapter.images = list.map { it.toString() }
        // Uses center-crop only when the caller asks and should_center_crop, default true, also
        // allows it; centerCrop true with the extra false gives fit-center.
        adapter.centerCrop = centerCrop && intent.getBooleanExtra("should_center_crop", true)
        adapter.notifyDataSetChanged()
        // Scrolling is optional, so callers can refresh without moving the page.
        if (scroll) binding.recyclerView.scrollToPosition(currentPosition)
    }

    fun assignTo(contact: Uri) {
        val (id, name) = ContactUtils.idAndName(this, contact) ?: return
        // Uses the same currentPosition as set-for-all and returns silently if the Uri gives no id
        // and name.
        viewModel.assign(id, name, imageList[currentPosition])
        AppUtils.showToast(this, getString(R.string.assigned_to_contact, name))
    }

    class ContactsPermissionListener(uri: Uri?, viewer: FullscreenImageViewer) : PickedContactPermission(uri, viewer::assignTo)

    /**
     * Each item is a bare ImageView loaded by Glide; the holders are anonymous because nothing is
     * stored on them.
     */
    private class ImagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var images = emptyList<String>()
        var centerCrop = true

        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemBackgroundImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Each page is as wide as the RecyclerView, which together with the snap helper gives
            // one image per screen; coerceAtLeast(1) keeps the width positive while the parent is
            // still unmeasured and reports 0.
            binding.root.layoutParams = RecyclerView.LayoutParams(parent.width.coerceAtLeast(1), ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        /**
         * The cast requires the item layout's root to be an ImageView; fit-center shows the whole
         * image, while center-crop fills the page.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val request = Glide.with(holder.itemView).load(images[position])
            (if (centerCrop) request.centerCrop() else request.fitCenter()).into(holder.itemView as android.widget.ImageView)
        }
    }
}

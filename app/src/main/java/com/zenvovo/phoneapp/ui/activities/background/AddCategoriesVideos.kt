/*
 * Builds a new video category: the user names it, adds videos through the picker, and saves. The
 * grid starts with only the add tile. Taps on tiles go to ActionDispatcher with the tile's value
 * and position, and picker results go to VideosResultListener. On save, the view model records the
 * video details and stores the category name with the videos' links, and then the screen closes.
 */
package com.zenvovo.phoneapp.ui.activities.background

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.VideosResultListener
import base.ActivityHost
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.databinding.ActivityAddCategoriesVideosBinding
import com.zenvovo.phoneapp.databinding.AddContactItemBinding
import com.zenvovo.phoneapp.databinding.ItemBackgroundImageBinding
import models.PexelsPhotoDetail
import pexels.ui.ActionDispatcher
import repository.PexelsRepository
import utils.ActivityUtils

class AddCategoriesVideosViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Both repositories are created on each call from the application context.
     */
    fun save(name: String, videos: List<PexelsPhotoDetail>) {
        PexelsRepository(getApplication()).remember(videos)
        // Videos with no file or no link are dropped: three videos, one without a file, store two
        // links.
        CategoriesRepo(getApplication()).save(name, videos.mapNotNull { it.videoFile?.link })
    }
}

/** A new category: its name and up to 10 Pexels videos, added through the video picker. */
class AddCategoriesVideos : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAddCategoriesVideosBinding.inflate(layoutInflater) }
    val viewModel: AddCategoriesVideosViewModel by viewModels()
    /**
     * The picked videos; addedVideos is this same list, not a copy.
     */
    val videos = mutableListOf<PexelsPhotoDetail>()
    val addedVideos get() = videos
    val categoryName get() = binding.categoryName.text.toString().trim()
    /**
     * The same as videoUrls(), recomputed on every read.
     */
    val imageUrls get() = videoUrls()
    lateinit var videoPickerLauncher: ActivityResultLauncher<Intent>
    private val onTile = ActionDispatcher(this, ActionDispatcher.KIND_ADD_CAT)
    private val adapter = TileAdapter()

    /**
     * Unlike save, a missing link becomes "" here, so the result keeps one entry per video.
     */
    fun videoUrls() = videos.map { it.videoFile?.link.orEmpty() }

    fun submitList(list: List<Any>) = adapter.submitList(list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the activity starts, as the result API requires.
        videoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VideosResultListener(this)::onActivityResult)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.add_category))
        binding.videosList.layoutManager = GridLayoutManager(this, 2)
        binding.videosList.adapter = adapter
        // A plain string stands for the add tile; TileAdapter gives it view type 0.
        submitList(listOf("CAT_ADD"))
        binding.save.setOnClickListener {
            // trim makes a name of only spaces count as empty, and nothing is saved then.
            if (categoryName.isEmpty()) ActivityUtils.showToast(this, getString(R.string.err_enter_cat_name))
            else {
                viewModel.save(categoryName, videos)
                finish()
            }
        }
    }

    private inner class TileAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
        /**
         * Items are compared with equals, so equal strings count as the same, unchanged tile.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }) {
        // Any item other than "CAT_ADD" is treated as a video tile.
        override fun getItemViewType(position: Int) = if (getItem(position) == "CAT_ADD") 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == 0) AddContactItemBinding.inflate(inflater, parent, false).apply {
                label.text = getString(R.string.add_category)
            }.root else ItemBackgroundImageBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(view) {}.also { holder ->
                view.setOnClickListener {
                    // Read at click time: it is -1 (NO_POSITION) while the row is being removed or
                    // not yet laid out, and such clicks are ignored.
                    val position = holder.bindingAdapterPosition
                    // The handler gets the item's string form, "CAT_ADD" for the add tile.
                    if (position >= 0) onTile(getItem(position).toString(), position)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            // Loads the item into the view with a center crop only when the row's root is an
            // ImageView; other roots keep what inflation gave them.
            if (view is android.widget.ImageView) Glide.with(view).load(getItem(position)).centerCrop().into(view)
        }
    }
}

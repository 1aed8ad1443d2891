/*
 * Lets the user pick Pexels videos and hands the picked ones back to the caller. The view model
 * keeps a PexelsRepository across configuration changes. The activity reads the category and the
 * limit from its intent, starts the first load in lifecycleScope, and asks for more whenever the
 * grid reaches its bottom. On Done, the adapter's current selection becomes the activity result,
 * so whatever fills adapter decides what is returned.
 */
package com.zenvovo.phoneapp.modules.pexels.ui.activities

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProfileAdapter
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.ActivityPexelVideoPickerBinding
import kotlinx.coroutines.launch
import models.PexelsPhotoDetail
import pexels.ui.LoadMoreVideos
import pexels.ui.TrendingVideosLoader
import repository.PexelsRepository

class PexelVideoPickerViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Built with the application context, so the repository lives as long as the view model and
     * survives rotation.
     */
    val api = PexelsRepository(app)
}

/**
 * Pexels videos for the category CAT_NAME (popular ones for no name), page by page as the grid
 * scrolls; up to MAX_VIDEOS are picked and returned as VIDEOS_LIST.
 */
class PexelVideoPicker : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPexelVideoPickerBinding.inflate(layoutInflater) }
    /**
     * viewModels() used without by yields a Lazy, so the view model is created only when its value
     * is first read.
     */
    val viewModel = viewModels<PexelVideoPickerViewModel>()
    var isLoading = false
    val images = mutableListOf<PexelsPhotoDetail>()
    var totalCount = 0
    var page = 1
    /**
     * Read from the intent on every access; a missing CAT_NAME gives "", which then also becomes
     * the toolbar title.
     */
    val query get() = intent.getStringExtra("CAT_NAME").orEmpty()
    val maxVideos get() = intent.getIntExtra("MAX_VIDEOS", 10)
    var adapter: ProfileAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, query)
        val loadMore = LoadMoreVideos(this)
        binding.customVideosList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, so
                // loadMore runs at the bottom and again on each later scroll event there.
                if (!recyclerView.canScrollVertically(1)) loadMore()
            }
        })
        binding.done.setOnClickListener {
            // With no adapter yet, the result is an empty list, still sent with RESULT_OK.
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("VIDEOS_LIST", ArrayList(adapter?.selected.orEmpty())))
            finish()
        }
        updateSelection()
        // Running in lifecycleScope cancels the load when the activity is destroyed.
        lifecycleScope.launch { TrendingVideosLoader(this@PexelVideoPicker).load() }
    }

    fun updateSelection() {
        // Shows 0 while adapter is null, as on the first call from onCreate.
        binding.selectionText.text = getString(R.string.n_selected, adapter?.selected?.size ?: 0)
    }
}

/*
 * Lists the stored categories in a two-column grid, led by an add tile that the view model puts
 * first. The view model rebuilds the list synchronously from CategoriesRepo on each resume, and
 * the activity pushes each emission into the one adapter created in onCreate. A tap either starts
 * AddCategoriesVideos or passes the category name to MiscTaskRunnable. ViewAllCaegories reuses all
 * of this unchanged.
 */
package com.zenvovo.phoneapp.ui.activities.background

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.CategoriesAdapter
import base.ActivityHost
import callbacks.MiscTaskRunnable
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.Categories
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.databinding.ActivityBackgroundListBinding

class CategoriesViewModel(app: Application) : AndroidViewModel(app) {
    val categories = MutableLiveData<List<Categories>>()

    fun load() {
        // The CAT_ADD item always sits at index 0, ahead of the repo's categories; an empty repo
        // leaves just that tile.
        categories.value = listOf(Categories("CAT_ADD")) + CategoriesRepo(getApplication()).getAll()
    }
}

/** The user's categories of backgrounds, with a mark on the one calls use: add one, or open one. */
open class CategoriesActivity : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundListBinding.inflate(layoutInflater) }
    val viewModel: CategoriesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.categories))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Starts empty; the first load on resume fills it.
        val adapter = CategoriesAdapter(true, emptyList(), this, Glide.with(this)) { onCategoryClick(it) }
        binding.recyclerView.adapter = adapter
        // The same adapter is updated in place on every emission, not replaced.
        viewModel.categories.observe(this) { adapter.updateCategories(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    private fun onCategoryClick(category: Categories) {
        // Anything not typed CAT_ADD goes to MiscTaskRunnable with kind 5 and its name.
        if (category.category_type == "CAT_ADD") startActivity(Intent(this, AddCategoriesVideos::class.java))
        else MiscTaskRunnable(5, this, category.category_name).run()
    }
}

/** The categories screen under the name Backgrounds' "View all" opens. */
class ViewAllCaegories : CategoriesActivity()

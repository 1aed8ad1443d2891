package com.zenvovo.phoneapp.ui.activities.background

import android.app.Application
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.CategoriesAdapter
import base.ActivityHost
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.Categories
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.databinding.ActivityBackgroundListBinding
import utils.prefs

class ViewAllCaegoriesViewModel(app: Application) : AndroidViewModel(app) {
    val categories = MutableLiveData<List<Categories>>()

    fun load() {
        categories.value = CategoriesRepo(getApplication()).getAll()
    }

    fun select(name: String?) {
        getApplication<Application>().prefs().edit().putString("SELECTED_CATEGORY", name).apply()
        load()
    }
}

/** All categories, with a mark on the one calls use; a tap makes a category the one calls use. */
class ViewAllCaegories : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundListBinding.inflate(layoutInflater) }
    val viewModel: ViewAllCaegoriesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.categories))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        val adapter = CategoriesAdapter(true, emptyList(), this, Glide.with(this)) { viewModel.select(it.category_name) }
        binding.recyclerView.adapter = adapter
        viewModel.categories.observe(this) { adapter.updateCategories(it) }
        viewModel.load()
    }
}

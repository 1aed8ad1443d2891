/*
 * Shows the stored background categories in a two-column grid, with Glide loading the images. A
 * tapped category goes to PickerDispatchFunction kind 2. The list is read from CategoriesRepo on
 * the main thread when the adapter is built.
 */
package com.zenvovo.phoneapp.ui.activities.pickers

import android.app.Application
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.CategoriesAdapter
import base.ActivityHost
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.databinding.ActivityBackgroundListBinding
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.PickerDispatchFunction

class CategoriePickerViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * This is a getter, so each read queries CategoriesRepo again instead of keeping the list in
     * the view model.
     */
    val categories get() = CategoriesRepo(getApplication()).getAll()
}

/** Picks a category of backgrounds; it returns as CATEGORY. */
class CategoriePickerActivity : ActivityHost() {
    /**
     * NONE skips synchronization, because the binding is first read in onCreate on the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundListBinding.inflate(layoutInflater) }
    val viewModel: CategoriePickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.choose_category))
        val returnChoice = PickerDispatchFunction(this, 2)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = CategoriesAdapter(true, viewModel.categories, this, Glide.with(this)) { returnChoice(it) }
    }
}

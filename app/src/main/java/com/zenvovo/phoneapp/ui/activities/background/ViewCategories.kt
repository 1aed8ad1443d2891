/*
 * Shows the background URLs stored under one category in a two-column PhotoAdapter grid and runs
 * the category-level actions from the menu. The category name is read from the CAT_NAME extra on
 * every access, and the view model uses it for the repo's URLs, for deletion and for the
 * SELECTED_CATEGORY preference. Selection mode lives in the adapter and is changed through
 * onEvent. Using the category goes through CategoryPickerSheet and its confirm event, while
 * deleting goes through a dialog filled by ClickActionHandler; deleteCategory removes the category
 * and closes the screen.
 */
package com.zenvovo.phoneapp.ui.activities.background

import android.app.Application
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.PhotoAdapter
import app.dialer.handlers.ReferralOrCategoryHandler
import app.referral.sheets.CategoryPickerSheet
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.databinding.ActivityBackgroundListBinding
import dialogs.AlertDialogBuilder
import repository.PexelsRepository
import repository.PhotoRepository
import unnamed.ClickActionHandler
import utils.AppUtils
import utils.prefs

class ViewCategoriesViewModel(app: Application) : AndroidViewModel(app) {
    private val repo = CategoriesRepo(app)

    /**
     * A missing category or a null urls list gives an empty ArrayList, and the result is always a
     * fresh copy.
     */
    fun urls(name: String) = ArrayList(repo.get(name)?.urls.orEmpty())

    fun delete(name: String) = repo.delete(name)

    /**
     * Stores the name under SELECTED_CATEGORY with apply, which writes to disk asynchronously.
     */
    fun select(name: String) = getApplication<Application>().prefs().edit().putString("SELECTED_CATEGORY", name).apply()
}

/**
 * The backgrounds of one category (CAT_NAME), with their Unsplash or Pexels credits. A long press
 * starts selecting; the menu uses the category for calls or deletes it.
 */
class ViewCategories : ActivityHost(), PhotoAdapter.ItemClickListener, CategoryPickerSheet.CategoryListener {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundListBinding.inflate(layoutInflater) }
    val viewModel: ViewCategoriesViewModel by viewModels()
    /**
     * A missing extra becomes the empty string, which is then used both as the title and as the
     * repo key.
     */
    val categoryName get() = intent.getStringExtra("CAT_NAME").orEmpty()
    var adapter: PhotoAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, categoryName)
        val onUnsplash = ReferralOrCategoryHandler(this, 1)
        // Built once with the category's URLs at onCreate time. Unsplash callbacks go to
        // ReferralOrCategoryHandler, while Pexels callbacks open the photographer's profile for
        // OPEN_PROFILE and the Pexels site for any other action.
        adapter = PhotoAdapter(
            this, viewModel.urls(categoryName), this, { action, photo -> onUnsplash(action, photo) },
            { action, video -> AppUtils.openUrl(this, if (action == "OPEN_PROFILE") video.photographerUrl.orEmpty() else "https://www.pexels.com") },
            PhotoRepository(this), PexelsRepository(this)
        )
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Both events are ignored until the adapter exists.
     */
    override fun onEvent(event: PhotoAdapter.PhotoEvent) {
        val adapter = adapter ?: return
        // Selected toggles one position in checkedItems, where unset positions read as false: a
        // first tap on position 3 stores true, and a second tap stores false.
        when (event) {
            is PhotoAdapter.PhotoEvent.Deselected -> {
                adapter.selecting = !adapter.selecting
                adapter.checkedItems.clear()
                adapter.notifyDataSetChanged()
            }
            is PhotoAdapter.PhotoEvent.Selected ->
                adapter.checkedItems.put(event.position, !adapter.checkedItems.get(event.position, false))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, R.id.menu_use_category, 0, R.string.use_category)
        menu.add(0, R.id.menu_delete_category, 1, R.string.delete_category_title)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Each menu branch returns true to mark the item as handled.
        R.id.menu_use_category -> true.also { CategoryPickerSheet(this).show(supportFragmentManager, "category_picker") }
        R.id.menu_delete_category -> true.also {
            // ClickActionHandler fills the builder before it is shown.
            val builder = AlertDialogBuilder(this, 2132148731)
            ClickActionHandler(this, 5).invoke(builder)
            builder.show()
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Dismisses the sheet shown under the category_picker tag whatever the event is; only the
     * confirm event stores the category.
     */
    override fun onCategorySelected(event: CategoryPickerSheet.CategoryEvent) {
        (supportFragmentManager.findFragmentByTag("category_picker") as? CategoryPickerSheet)?.dismiss()
        if (event is CategoryPickerSheet.CategoryEvent.CategoryConfirmEvent) viewModel.select(categoryName)
    }

    /**
     * Deletes through the repo synchronously, then closes the screen.
     */
    fun deleteCategory() {
        viewModel.delete(categoryName)
        finish()
    }
}

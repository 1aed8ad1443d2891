/*
 * Backs the backgrounds home screen with three sources: recent call screen configs observed from
 * the database, and the assigned contacts and categories, which are loaded into LiveData on every
 * resume. Recents and assigned contacts are drawn through dispatch functions built with this
 * activity, while categories are drawn directly into a fresh CategoriesAdapter. Taps lead to
 * BackgroundPage for a stored background, to AssignContactsBackground for the add tile, and to the
 * category screens. A picked gallery image is recorded as a new recent config through
 * onImageSelected.
 */
package com.zenvovo.phoneapp.ui.activities.background

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.AssignedContactsAdapter
import app.adapters.CallScreenAdapter
import app.adapters.CategoriesAdapter
import app.calls.ActionClickListener2
import app.calls.DialogClickListener2
import app.dialer.handlers.ViewClickListener
import base.ActivityHost
import callbacks.ForwardingCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.model.Categories
import com.zenvovo.phoneapp.data.repo.CategoriesRepo
import com.zenvovo.phoneapp.databinding.ActivityBackgroundsBinding
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.BackupDispatchFunction
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.ConfigDispatchFunction
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import contacts.ContactBatch
import db.AppDatabase
import kotlinx.coroutines.launch
import utils.AppUtils

class BackgroundsViewModel(app: Application) : AndroidViewModel(app) {
    private val db = AppDatabase.getInstance(app)

    /**
     * Comes straight from the DAO and is not refreshed by load, unlike the two lists below.
     */
    val recentConfigs: LiveData<List<CallScreenConfig>> = db.callScreenConfigDao().observeAll()
    val assigned = MutableLiveData<List<AssignedContacts>>()
    val categories = MutableLiveData<List<Categories>>()

    /**
     * Both reads run in sequence on viewModelScope, which uses the main dispatcher, so setting
     * value directly is allowed; categories arrive only after the assigned query returns.
     */
    fun load() = viewModelScope.launch {
        assigned.value = db.assignedContactsDao().getAll()
        categories.value = CategoriesRepo(getApplication()).getAll()
    }

    /**
     * Inserts the config as given; the caller sets its fields and timestamp.
     */
    fun remember(config: CallScreenConfig) = viewModelScope.launch { db.callScreenConfigDao().insert(config) }

    /**
     * Empties the config table; the options dialog built by BackgroundOptionsSetup calls it.
     */
    fun clearRecents() = viewModelScope.launch { db.callScreenConfigDao().deleteAll() }
}

/**
 * The call backgrounds home: the recently used call screens, the contacts with their own
 * background (and the add tile), the categories; pick an image from the gallery; the options.
 */
class Backgrounds : ActivityHost() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBackgroundsBinding.inflate(layoutInflater) }
    val viewModel: BackgroundsViewModel by viewModels()
    var callScreenAdapter: CallScreenAdapter? = null
    /**
     * lateinit: set in onCreate, and reading it before then throws.
     */
    lateinit var assignedAdapter: AssignedContactsAdapter
    /**
     * The picked result is handed to ForwardingCallback's onActivityResult, built with this
     * activity and kind 0, rather than handled here.
     */
    val pickImageLauncher = registerForActivityResult(d.e_2(), ForwardingCallback(this, 0)::onActivityResult)

    /**
     * Returns a Glide request manager tied to this activity's lifecycle.
     */
    fun getActionInterface(): RequestManager = Glide.with(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.backgrounds_title))
        // Taps on assigned tiles come back to onAssignedClick.
        assignedAdapter = AssignedContactsAdapter(this, ContactBatch(this)) { onAssignedClick(it) }
        binding.assignedList.layoutManager = GridLayoutManager(this, 3)
        binding.assignedList.adapter = assignedAdapter
        binding.categoriesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val showRecent = BackupDispatchFunction(this, 2)
        // Observing with this activity delivers updates only while it is at least started and
        // removes the observer when it is destroyed.
        viewModel.recentConfigs.observe(this) { showRecent(it) }
        val showAssigned = ConfigDispatchFunction(this, 2)
        viewModel.assigned.observe(this) { showAssigned(it) }
        viewModel.categories.observe(this) { showCategories(it) }

        // The three buttons delegate to listener classes built with this activity and a kind
        // number.
        binding.pickImage.setOnClickListener(ViewClickListener(this, 2))
        binding.options.setOnClickListener(ActionClickListener2(this, 4))
        binding.viewAllCategories.setOnClickListener(DialogClickListener2(this, 4))
        binding.viewAllContacts.setOnClickListener { startActivity(Intent(this, ViewAllAssignedContacts::class.java)) }
    }

    /**
     * Reloading on every resume makes changes made in screens started from here show on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    private fun showCategories(list: List<Categories>) {
        // Shows at most four categories plus a trailing view-all tile: six categories give five
        // tiles, and none gives just the view-all tile.
        val tiles = list.take(4) + Categories("CAT_VIEW_ALL")
        // The view-all tile is told apart only by its category_type, so a real category typed
        // CAT_VIEW_ALL would open the full list too.
        binding.categoriesList.adapter = CategoriesAdapter(false, tiles, this, Glide.with(this)) { category ->
            if (category.category_type == "CAT_VIEW_ALL") startActivity(Intent(this, ViewAllCaegories::class.java))
            else startActivity(Intent(this, ViewCategories::class.java).putExtra("CAT_NAME", category.category_name))
        }
    }

    private fun onAssignedClick(item: AssignedContacts) {
        // ASSIGNED_ADD in db_id marks the add tile; every other item opens its stored background,
        // with a null path becoming empty.
        if (item.db_id == "ASSIGNED_ADD") startActivity(Intent(this, AssignContactsBackground::class.java))
        else startActivity(BackgroundPage.intent(this, item.mediaPath.orEmpty(), item.mediaType))
    }

    /**
     * Records the image only as a new recent config, which then shows through recentConfigs; no
     * contact row is written.
     */
    fun onImageSelected(uri: Uri) {
        viewModel.remember(CallScreenConfig().apply {
            type = "CB_SINGLE"
            mediaPath = uri.toString()
            // Always marked as an image, whatever the Uri points to.
            mediaType = "MEDIA_IMAGE"
            lastUpdatedOn = System.currentTimeMillis()
        })
        AppUtils.showToast(this, getString(R.string.background_applied))
    }

    /**
     * Opens BackgroundPage with the config's path and type; OpenConfigFunction calls this.
     */
    fun openConfig(config: CallScreenConfig) =
        startActivity(BackgroundPage.intent(this, config.mediaPath.orEmpty(), config.mediaType))
}

/*
 * Lists profiles from the view model's observed list and routes choices about them.
 * openProfileCreation and openProfile start EditProfileActivity, the latter passing the profile's
 * id as PROFILE_ID. selectedProfile is the shared target: showProfileSheet opens the options sheet
 * for it, and onAction, the ProfileActionListener callback, then activates, deactivates, deletes,
 * duplicates or pins a shortcut for that profile. Activation through onAction first checks for
 * another active profile, while activateSelected activates directly.
 */
package com.zenvovo.phoneapp.modules.callmanagement.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.CallStatusResultListener
import app.calls.ActionCallback
import app.calls.DialogClickListener
import app.calls.DispatchingClickListener
import app.calls.ProfileListObserver
import app.calls.ShortcutClickListener
import app.databinding.ActivityManageProfileBinding
import app.profile.sheets.ProfileOptionsSheet
import app.profile.sheets.ProfileOptionsSheet.ProfileAction
import app.profiles.ProfileAdapter
import app.system.SystemHelper
import base.ActivityHost
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.viewmodels.ProfilesViewModel
import db.AppDatabase
import dialogs.AlertDialogBuilder
import kotlinx.coroutines.launch
import profiles.ProfileEntity

/**
 * The profiles: the list (or its empty state), create, the options sheet of a profile, the toolbar
 * menu and the way to the managed calls.
 */
class ManageProfileActivity : ActivityHost(), ProfileOptionsSheet.ProfileActionListener {

    val binding by lazy { ActivityManageProfileBinding.inflate(layoutInflater) }
    val viewModel: ProfilesViewModel by viewModels {
        viewModelFactory { initializer { ProfilesViewModel(AppDatabase.getInstance(application).profileDao()) } }
    }
    var profileAdapter: ProfileAdapter? = null

    /**
     * Must be set before showProfileSheet or onAction, which both do nothing while it is null.
     */
    var selectedProfile: ProfileEntity? = null
    /**
     * At most one options sheet is kept; showProfileSheet dismisses the previous one first.
     */
    private var sheet: ProfileOptionsSheet? = null

    /**
     * Re-read from the system on every access.
     */
    val pendingPermissions get() = SystemHelper.missingPermissions(this)

    fun binding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.title = getString(R.string.manage_profiles)
        // The AppCompat back arrow; tapping it just finishes.
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.inflateMenu(R.menu.manage_profile)
        binding.toolbar.setOnMenuItemClickListener(CallStatusResultListener(this))
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.actionButton.setOnClickListener(DispatchingClickListener(this, 0))
        binding.createProfile.setOnClickListener(DialogClickListener(this, 0))
        binding.managedCalls.setOnClickListener(ShortcutClickListener(this, 0))
        // Observation is tied to this activity's lifecycle, so updates arrive only while it is
        // alive.
        viewModel.profiles.observe(this, ProfileListObserver(this))
    }

    fun openProfileCreation() = startActivity(Intent(this, EditProfileActivity::class.java))

    fun openProfile(profile: ProfileEntity) =
        startActivity(Intent(this, EditProfileActivity::class.java).putExtra(EditProfileActivity.PROFILE_ID, profile.id))

    fun showProfileSheet(show: Boolean) {
        // dismissAllowingStateLoss lets the old sheet close even after state was saved, where
        // plain dismiss would throw.
        sheet?.dismissAllowingStateLoss()
        sheet = null
        // Without a selected profile only the dismissal happens, so show false is a way to just
        // close the sheet.
        val profile = selectedProfile ?: return
        if (show) sheet = ProfileOptionsSheet(this, profile).also { it.show(supportFragmentManager, "profile_options") }
    }

    override fun onAction(action: ProfileAction) {
        val profile = selectedProfile ?: return
        when (action) {
            // An active profile is simply deactivated; otherwise the currently active profile is
            // queried first, which needs a coroutine because the DAO read suspends.
            ProfileAction.ActivateAction -> if (profile.isActive) viewModel.deactivate(profile) else lifecycleScope.launch {
                val active = viewModel.activeProfile()
                // No profile is active, so activate applies directly; when another one is active,
                // a dialog set up by ActionCallback with that profile is shown instead.
                if (active == null) viewModel.activate(profile)
                else AlertDialogBuilder(this@ManageProfileActivity, R.style.Dialog_1)
                    .also { ActionCallback(0, this@ManageProfileActivity, active).invoke(it) }.show()
            }
            ProfileAction.DeleteAction -> viewModel.delete(profile)
            // The copy gets id 0, so it is inserted as a new profile, starts inactive and is named
            // with the profile_copy format around the original name.
            ProfileAction.DuplicateAction -> viewModel.duplicate(profile, getString(R.string.profile_copy, profile.name))
            // The shortcut id profile_<id> gives each profile its own pinned shortcut, which opens
            // this list with ACTION_VIEW and no profile id.
            ProfileAction.ShortcutAction -> ShortcutManagerCompat.requestPinShortcut(
                this,
                ShortcutInfoCompat.Builder(this, "profile_" + profile.id)
                    .setShortLabel(profile.name ?: getString(R.string.manage_profiles))
                    .setIcon(IconCompat.createWithResource(this, R.drawable.ic_profile))
                    .setIntent(Intent(this, ManageProfileActivity::class.java).setAction(Intent.ACTION_VIEW))
                    .build(),
                null
            )
        }
    }

    /**
     * Skips onAction's active-profile check; the view model still deactivates all others before
     * setting this one.
     */
    fun activateSelected() {
        selectedProfile?.let { viewModel.activate(it) }
    }
}

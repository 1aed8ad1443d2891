/*
 * Hosts the phone screens: five tab fragments share one container, and the bottom bar shows one of
 * them while hiding the rest. onCreate sets up the binding, the tabs and the carousel. It then
 * asks for any permissions still missing, refreshes consent, the dialer data and the change logs,
 * looks for a flexible app update and may show the upgrade dialog. onResume shows or hides the
 * default-dialer banner and applies the saved tabs background. Two registrations are paired with
 * onDestroy: the local configuration receiver registered in onCreate, and the install listener
 * registered by prepareForUpdate.
 */
package com.zenvovo.phoneapp.modules.dialer.activities

import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity
import com.zenvovo.phoneapp.ui.activities.games.QuizAndGamesActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsBackgroundActivity
import com.zenvovo.phoneapp.ui.activities.morecustomization.CallButtonStyleActivity
import com.zenvovo.phoneapp.ui.activities.AnsweringStyle
import com.zenvovo.phoneapp.ui.activities.sounds.SIMRingtonesActivity
import com.zenvovo.phoneapp.ui.activities.sounds.CallWaitingSoundActivity
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import app.calls.DialogClickListener2
import app.calls.ActionClickListener2
import app.ui.callbacks.ActivityCallbackHandler
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupsFragment
import app.dialer.handlers.SignInCoroutine
import app.referral.sheets.NewUserReferralBs
import app.dialer.handlers.ViewClickListener
import app.callbacks2.DispatchListener
import android.Manifest
import android.app.role.RoleManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.callbacks.ContentHandler
import app.dialer.handlers.BlockedCallsToggleListener
import app.dialer.handlers.ContactsCallback
import app.dialer.handlers.ListStyleMenuListener
import app.dialer.handlers.RecentItemsMenuListener
import app.dialer.handlers.ResultCallbackListener
import app.dialer.handlers.SettingsMenuListener
import app.dialer.handlers.UpdatedDataCoroutine
import app.referral.sheets.RatingSheet
import app.ui.animation.ImageCarouselFragment
import app.updates.UpdateInfo
import app.utils.setVisible
import apputils.localBroadcastManager
import base.ActivityHost
import biz.ctunes.callingtunes.modules.dialer.fragments.DialerFragment
import biz.ctunes.ctunesdialer.fragments.ContactsFragment
import biz.ctunes.ctunesdialer.fragments.RecentTabFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.viewmodels.ChangeLogViewModel
import com.zenvovo.phoneapp.modules.dialer.viewmodels.DialerViewModel
import consent.ConsentForm
import consent.ConsentInformation
import contacts.ContactBatch
import contacts.ContactsLoader
import databinding.ActivityDialerBinding
import dialogs.AlertDialogBuilder
import helpers.GoogleDriveHelper
import kotlinx.coroutines.launch
import unnamed.ClickListenerAdapter

/** The launcher: the recents, contacts and keypad tabs (over the saved tabs background), the toolbar menu and its action button. */
class DialerActivityv2 : ActivityHost() {

    /**
     * Null until onCreate assigns it; every member that uses binding!! assumes onCreate has
     * already run.
     */
    var binding: ActivityDialerBinding? = null

    val contactsHelper by lazy { ContactBatch(this) }

    val googleDriveHelper by lazy { GoogleDriveHelper(this) }

    private val dialerViewModel: DialerViewModel by viewModels()

    val changeLogViewModel: ChangeLogViewModel by viewModels()

    val consentInformation by lazy { ConsentInformation.getInstance(this) }

    /**
     * Read from the application on every access, so the application object must be an AppClass.
     */
    private val updateManager: AppUpdateManager get() = (application as AppClass).appUpdateManager

    /**
     * Fires once a flexible update has finished downloading, and calls completeUpdate to install
     * it. It only hears events after prepareForUpdate registers it.
     */
    private val installListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) updateManager.completeUpdate()
    }

    /**
     * Lazy, so it holds the bar's background from the first time onResume reads it; onResume reads
     * it only when no saved tabs image loads.
     */
    private val plainTabs by lazy { binding!!.bottomNav.background }
    /**
     * Any local "CONFIGURATION_UPDATED" broadcast makes the application run initialize() again;
     * registered in onCreate and unregistered in onDestroy.
     */
    private val configurationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = (application as AppClass).initialize()
    }

    /**
     * Result launchers must be registered before the activity is started, which is why both are
     * created in property initializers rather than in onCreate.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), DispatchListener(this, 2)::onActivityResult)

    /**
     * The result of the default-dialer request started by requestDefaultDialer goes to
     * ResultCallbackListener(this, 0).
     */
    private val defaultDialerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackListener(this, 0))

    fun joltPreference() = appPrefs

    fun viewModel() = dialerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is stored before setupTabs, because setupTabs and later menu callbacks read it
        // through binding!!.
        val binding = ActivityDialerBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // After recreation the fragment manager restores the tab fragments itself, so they are
        // added only when there is no saved state; adding them again would give duplicate tags.
        setupTabs(savedInstanceState == null)
        binding.actionButton.setOnClickListener(ViewClickListener(this, 0))
        binding.enableButton.setOnClickListener { requestDefaultDialer() }
        if (savedInstanceState == null) {
            // The carousel fragment is restored with the rest after recreation, so it is added
            // only on a fresh start.
            supportFragmentManager.beginTransaction().add(R.id.carousel_container, ImageCarouselFragment()).commit()
        }
        // Only permissions not yet granted are requested, and the launcher is skipped when all
        // five are granted.
        val missing = PERMISSIONS.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) permissionLauncher.launch(missing.toTypedArray())
        consentInformation.requestConsentInfoUpdate(this, ActivityCallbackHandler(this))
        refreshDialer()
        refreshChangeLogs()
        checkForUpdate()
        showMigrationDialog()
        NewUserReferralBs.showForInstallReferrer(this)
        localBroadcastManager.registerReceiver(configurationReceiver, IntentFilter("CONFIGURATION_UPDATED"))
    }

    /**
     * Undoes what prepareForUpdate and onCreate registered before the activity goes away.
     */
    override fun onDestroy() {
        updateManager.unregisterListener(installListener)
        localBroadcastManager.unregisterReceiver(configurationReceiver)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dialer_menu, menu)
        menu.findItem(R.id.menu_settings).setOnMenuItemClickListener(SettingsMenuListener(this))
        menu.findItem(R.id.menu_list_style).setOnMenuItemClickListener(ListStyleMenuListener(this))
        menu.findItem(R.id.menu_blocked_calls).setOnMenuItemClickListener(BlockedCallsToggleListener(this))
        menu.findItem(R.id.menu_clear_recents).setOnMenuItemClickListener(RecentItemsMenuListener(this))
        // These two items pass the toolbar as the clicked view to the shared click listeners, each
        // with code 2.
        menu.findItem(R.id.menu_call_status).setOnMenuItemClickListener { DialogClickListener2(this, 2).onClick(binding!!.toolbar); true }
        menu.findItem(R.id.menu_refresh).setOnMenuItemClickListener { ActionClickListener2(this, 2).onClick(binding!!.toolbar); true }
        // Each SCREENS pair becomes a menu item after the inflated ones, in list order; a tap
        // starts that activity.
        for ((title, screen) in SCREENS) menu.add(title).setOnMenuItemClickListener { startActivity(Intent(this, screen)); true }
        menu.findItem(R.id.menu_rate).setOnMenuItemClickListener { RatingSheet().show(supportFragmentManager, "rating"); true }
        // The sign-in runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        menu.findItem(R.id.menu_referral).setOnMenuItemClickListener { lifecycleScope.launch { SignInCoroutine(this@DialerActivityv2).signIn() }; true }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-read each time the menu is prepared, so the check mark follows the stored flag; it is
        // checked when nothing is stored.
        menu.findItem(R.id.menu_blocked_calls).isChecked = appPrefs.inner.getBoolean("BLOCKED_CALLS_IN_RECENT", true)
        return true
    }

    /**
     * commitNow adds the fragments synchronously, so showTab at the end of this method can already
     * find them by tag.
     */
    private fun setupTabs(firstTime: Boolean) {
        if (firstTime) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, RecentTabFragment(), TABS.getValue(R.id.tab_recents))
                .add(R.id.fragment_container, ContactsFragment(), TABS.getValue(R.id.tab_contacts))
                .add(R.id.fragment_container, DialerFragment(), TABS.getValue(R.id.tab_keypad))
                .add(R.id.fragment_container, GroupsFragment(), TABS.getValue(R.id.tab_groups))
                .add(R.id.fragment_container, NotesFragment(), TABS.getValue(R.id.tab_notes))
                .commitNow()
        }
        val nav = binding!!.bottomNav
        // TAB_ICONS.getValue throws for a tab id that is not one of the five keys, so every tab id
        // from appPrefs must be one of them.
        for (tab in appPrefs.tabs().filter { it.isSelected || !it.enabled }) {
            nav.menu.add(Menu.NONE, tab.id, Menu.NONE, tab.labelRes()).setIcon(TAB_ICONS.getValue(tab.id))
        }
        nav.setOnItemSelectedListener { showTab(it.itemId); true }
        // The stored "DEFAULT_TAB" wins over appPrefs.defaultTabId. showTab reads the id back from
        // the bar, so the fragment shown matches the bar's actual selection.
        nav.selectedItemId = appPrefs.inner.getInt("DEFAULT_TAB", appPrefs.defaultTabId)
        showTab(nav.selectedItemId)
    }

    /**
     * A single transaction shows the fragment whose tab id matches and hides the other four. For
     * example, id tab_contacts shows "contacts" and hides "recents", "keypad", "groups" and
     * "notes". A tag with no fragment is skipped, and an id matching no tab hides them all.
     */
    private fun showTab(id: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for ((tab, tag) in TABS) {
            val fragment = supportFragmentManager.findFragmentByTag(tag) ?: continue
            if (tab == id) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
    }

    /**
     * Null while there is no binding.
     */
    fun currentTabId(): Int? = binding?.bottomNav?.selectedItemId

    fun refreshDialer() {
        dialerViewModel.refresh()
        // The loader is given the prefs, the contact helper and ContactsCallback(this, 0), and is
        // not kept afterwards.
        ContactsLoader(this, joltPreference(), contactsHelper, ContactsCallback(this, 0))
    }

    /**
     * Once the consent form has loaded, the callback shows it on this activity.
     */
    fun loadConsentForm() = ConsentForm.load(this) { it.show(this) }

    fun refreshChangeLogs() = changeLogViewModel.refresh()

    /**
     * Must be called before a flexible download finishes, or installListener never sees
     * DOWNLOADED; onDestroy removes it.
     */
    fun prepareForUpdate() = updateManager.registerListener(installListener)

    private fun checkForUpdate() {
        // The update info arrives asynchronously. Work goes on only if an update is available and
        // the flexible type is allowed, and the available version code is passed on inside
        // UpdateInfo. applyUpdate below starts the flow itself.
        updateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                lifecycleScope.launch { UpdatedDataCoroutine(UpdateInfo(info.availableVersionCode(), info), this@DialerActivityv2).run() }
            }
        }
    }

    /**
     * A missing TelecomManager gives null, which never equals packageName, so the check is then
     * false.
     */
    private fun isDefaultDialer() = getSystemService(TelecomManager::class.java)?.defaultDialerPackage == packageName

    /**
     * The banner is visible exactly when this app is not the default dialer; it is re-checked on
     * every resume.
     */
    private fun showDefaultDialerBanner() = binding?.defaultDialerBanner?.setVisible(!isDefaultDialer())

    override fun onResume() {
        super.onResume()
        showDefaultDialerBanner()
        // Read again on each resume, so a background picked in another screen shows on return. If
        // no path is stored, or createFromPath cannot decode the file, plainTabs is used instead.
        binding!!.bottomNav.background = appPrefs.inner.getString("tabs_background", null)?.let(Drawable::createFromPath) ?: plainTabs
    }

    private fun requestDefaultDialer() {
        // From API 29 the dialer role is requested through RoleManager; older versions use the
        // telecom change-default-dialer intent, naming this package.
        val intent = if (Build.VERSION.SDK_INT >= 29) {
            getSystemService(RoleManager::class.java).createRequestRoleIntent(RoleManager.ROLE_DIALER)
        } else {
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        }
        defaultDialerLauncher.launch(intent)
    }

    private fun showMigrationDialog() {
        val version = packageManager.getPackageInfo(packageName, 0).versionCode
        // The stored version defaults to the current one, so a fresh install has last == version
        // and shows nothing.
        val last = appPrefs.inner.getInt(LAST_VERSION, version)
        // The current version is saved before the check, so the dialog appears at most once per
        // upgrade. For example, stored 40 and running 41 shows it once; the next launch finds 41
        // >= 41.
        appPrefs.inner.edit().putInt(LAST_VERSION, version).apply()
        // The dialog is also skipped when the app is already the default dialer.
        if (last >= version || isDefaultDialer()) return
        AlertDialogBuilder(this, R.style.Dialog_1)
            .setTitle(R.string.migration_title)
            .setMessage(R.string.migration_message)
            .setPositiveButton(R.string.turn_on, ClickListenerAdapter(ContentHandler(this, 2)))
            .setNegativeButton(R.string.later, null)
            .show()
    }

    companion object {
        private const val LAST_VERSION = "last_version_code"
        private const val REQUEST_UPDATE = 4201

        /**
         * linkedMapOf keeps this order, which showTab walks; the tags are the ones setupTabs uses
         * to add the fragments.
         */
        private val TABS = linkedMapOf(R.id.tab_recents to "recents", R.id.tab_contacts to "contacts", R.id.tab_keypad to "keypad",
            R.id.tab_groups to "groups", R.id.tab_notes to "notes")
        private val TAB_ICONS = mapOf(
            R.id.tab_recents to android.R.drawable.ic_menu_recent_history,
            R.id.tab_contacts to android.R.drawable.ic_menu_myplaces,
            R.id.tab_keypad to android.R.drawable.ic_menu_call,
            R.id.tab_groups to android.R.drawable.ic_menu_agenda,
            R.id.tab_notes to android.R.drawable.ic_menu_edit,
        )

        /**
         * Pairs of a title string resource and the activity it opens, added as menu items in this
         * order.
         */
        private val SCREENS = listOf(
            R.string.backgrounds_title to Backgrounds::class.java, R.string.manage_profiles to ManageProfileActivity::class.java,
            R.string.pro_title to JoltProPackages::class.java, R.string.speed_dial to ManageSpeedDialActivity::class.java,
            R.string.call_waiting_sound to CallWaitingSoundActivity::class.java, R.string.sim_ringtones to SIMRingtonesActivity::class.java,
            R.string.answering_style_title to AnsweringStyle::class.java, R.string.call_button_style_title to CallButtonStyleActivity::class.java,
            R.string.tabs_background to TabsBackgroundActivity::class.java, R.string.quiz_title to QuizAndGamesActivity::class.java,
            R.string.troubleshoot_title to TroubleshootActivity::class.java,
        )

        private val PERMISSIONS = listOf(
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
        )

        /**
         * Starts the flexible update flow for the given info, with REQUEST_UPDATE as the request
         * code for the result.
         */
        fun applyUpdate(info: UpdateInfo, activity: DialerActivityv2) {
            activity.updateManager.startUpdateFlowForResult(info.appUpdateInfo, AppUpdateType.FLEXIBLE, activity, REQUEST_UPDATE)
        }
    }
}

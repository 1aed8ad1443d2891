/*
 * Routes several Android, Play services and media callbacks to one stored receiver, casting it to
 * the type each callback expects. Where one interface serves several screens, talkBackArea picks
 * the target. Both fields are fixed at construction, and a receiver that does not match the chosen
 * branch fails at its cast with ClassCastException. Window insets reach an in-call activity's view
 * model and system UI flags, while activity results trigger a dialer refresh, a contacts
 * permission check or a tabs background change. Group menu clicks open a members dialog, and
 * success results start a topic sync or go to a stored function.
 */
package app.callbacks2

import android.net.Uri
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference

import dialogs.AlertDialogBuilder
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupDetailFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.AppearanceFragment
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity
import com.zenvovo.phoneapp.ui.activities.background.ViewAllAssignedContacts
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsBackgroundActivity
import com.karumi.dexter.Dexter
import db.GroupMembersAction
import com.google.android.exoplayer2.util.ListenerSet
import app.messaging.TopicSubscriber
import models.Contact
import uiutil.SystemBarUtils
import kotlinx.coroutines.launch

import java.util.ArrayList

class DispatchListener(
    @JvmField val receiver: Any?,
    @JvmField val talkBackArea: Int
) : ListenerSet.Event<Any?>, OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener, Preference.OnPreferenceClickListener,
    OnApplyWindowInsetsListener {

    /**
     * Hands the top and bottom insets to the view model first, then changes system UI visibility
     * only when the top inset is positive; returning CONSUMED stops child views from receiving
     * these insets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = receiver as MainCallActivity
        val systemBars = insets.getInsets(7)
        val viewModel = activity.insetsViewModel
        val top = systemBars.top
        viewModel.updateInsets(top, systemBars.bottom)
        if (top > 0) {
            // SystemBarUtils.shouldUseImmersiveMode picks which of two fixed flag sets is applied;
            // a zero top inset leaves the current flags untouched.
            if (!SystemBarUtils.shouldUseImmersiveMode(activity)) {
                activity.window.decorView.systemUiVisibility = 1792
            } else {
                activity.window.decorView.systemUiVisibility = 7942
            }
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Code 2 ignores the result and refreshes the dialer. Code 8 runs a READ_CONTACTS check that
     * hands the Uri, even a null one, to the permission listener. Every other code treats the
     * result as a Uri for the tabs background.
     */
    override fun onActivityResult(result: Any?) {
        when (talkBackArea) {
            2 -> {
                val activity = receiver as DialerActivityv2
                activity.refreshDialer()
            }
            8 -> {
                val contacts = receiver as ViewAllAssignedContacts
                val uri = result as Uri?
                Dexter.withContext(contacts).withPermission("android.permission.READ_CONTACTS")
                    .withListener(ViewAllAssignedContacts.ContactsPermissionListener(uri, contacts))
                    .onSameThread().check()
            }
            else -> {
                val activity = receiver as TabsBackgroundActivity
                val uri = result as Uri?
                if (uri != null) {
                    // A null Uri does nothing; otherwise progress is shown before the suspend
                    // apply runs in the activity's lifecycle scope, which cancels it when the
                    // activity is destroyed.
                    activity.showProgress()
                    activity.lifecycleScope.launch {
                        activity.applyTabsBackground(uri)
                    }
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Code 5 goes to AppearanceFragment and any other code to SettingsFragment; the helper's
        // Boolean reports whether the click was handled.
        return when (talkBackArea) {
            5 -> AppearanceFragment.handlePreferenceClick(receiver as AppearanceFragment, preference)
            else -> SettingsFragment.handlePreferenceClick(receiver as SettingsFragment, preference)
        }
    }

    override fun invoke(listener: Any) {
        // Runs once per listener as ListenerSet dispatches this event, passing player.N into
        // onAvailableCommandsChanged.
        val player = receiver as com.google.android.exoplayer2.k_2
        (listener as com.google.android.exoplayer2.Player.Listener).onAvailableCommandsChanged(player.N)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = receiver as GroupDetailFragment
        // Acts only on one menu item id and only when at least one contact is selected, but true
        // is returned for every item either way.
        if (menuItem.itemId == 2131427837 && fragment.contactsAdapter.selectedCount() > 0) {
            val selectedContacts = ArrayList<Contact>()
            val checkedItemPositions = fragment.contactsAdapter.selectedItems
            val size = checkedItemPositions.size()
            // Each key of the sparse selection is matched against Contact.id, so only checked keys
            // that equal the id of an entry in fragment.contacts are collected; unchecked keys and
            // ids with no contact are skipped.
            for (i in 0 until size) {
                val position = checkedItemPositions.keyAt(i)
                if (checkedItemPositions.valueAt(i)) {
                    fragment.contacts.firstOrNull { it.id == position }?.let {
                        selectedContacts.add(it)
                    }
                }
            }
            val context = fragment.requireContext()
            val configureDialog = GroupMembersAction(1, fragment, selectedContacts)
            val builder = AlertDialogBuilder(context, 2132148731)
            // The dialog params are marked non-cancelable, then GroupMembersAction configures the
            // builder before the dialog is created and shown.
            builder.params.cancelable = false
            configureDialog.invoke(builder)
            builder.create().show()
        }
        return true
    }

    /**
     * Code 1 starts a topic sync only when messaging.f.b() is true; any other code treats the
     * receiver as a one-argument Kotlin function and passes the task result to it.
     */
    override fun onSuccess(result: Any?) {
        when (talkBackArea) {
            1 -> {
                val messaging = receiver as FirebaseMessaging
                val syncTask = result as TopicSubscriber
                if (messaging.f.b()) {
                    syncTask.startSyncIfNeeded()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = receiver as (Any?) -> Any?
                callback.invoke(result)
            }
        }
    }

}

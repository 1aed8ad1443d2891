/*
 * Checks that the app is the default dialer and can read contacts, and shows a row for each check
 * plus an e-mail row. checks builds fresh rows from the live system state; refreshChecks
 * recomputes them and lets DiffUtil update only the changed rows. A row's target chooses the
 * action on tap: a dialog about the default dialer, the contacts permission request, or an e-mail
 * to support.
 */
package com.zenvovo.phoneapp.ui.activities

import callbacks.ForwardingCallback
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.BackupDispatchFunction
import dialogs.AlertDialogBuilder
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.TelecomManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TroubleshootAdapter
import app.adapters.TroubleshootDiffCallback
import base.ActivityHost
import com.zenvovo.phoneapp.R

/** The troubleshooter: a checklist of what the app needs, each with the button that fixes it. */
class TroubleshootActivity : ActivityHost() {

    /**
     * state is "TS_FIXED" or "TS_NEUTRAL"; target is the tag that onItemClick switches on.
     */
    data class TroubleshootItem(val title: String, val description: String, val state: String, val buttonText: String, val target: String)

    private lateinit var adapter: TroubleshootAdapter

    /**
     * Registered at construction, since registerForActivityResult must be called before the
     * activity starts; the result goes to ForwardingCallback.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ForwardingCallback(this, 3)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_list)
        setupToolbar(findViewById(R.id.m_toolbar), getString(R.string.troubleshoot_title))
        adapter = TroubleshootAdapter(this, checks(), ::onItemClick)
        findViewById<RecyclerView>(R.id.list).also { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter }
    }

    fun refreshChecks() {
        val items = checks()
        // The diff is computed while the adapter still holds the old rows; items is then replaced
        // before the updates are dispatched, so the notified rows bind the new data.
        val diff = DiffUtil.calculateDiff(TroubleshootDiffCallback(adapter, items))
        adapter.items = items
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * Asks the system to make this package the default dialer; the system shows its own
     * confirmation.
     */
    fun requestDefaultDialer() = startActivity(
        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
    )

    private fun checks(): ArrayList<TroubleshootItem> {
        // True only when this package is the current default dialer.
        val isDefault = getSystemService(TelecomManager::class.java).defaultDialerPackage == packageName
        val contacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        // The row order is fixed: default dialer, contacts, e-mail; the e-mail row is never marked
        // fixed.
        return arrayListOf(
            item(R.string.troubleshoot_default_dialer, R.string.troubleshoot_default_dialer_info, isDefault, R.string.troubleshoot_set_default, "TS_DEFAULT_DIALER"),
            item(R.string.troubleshoot_contacts, R.string.troubleshoot_contacts_info, contacts, R.string.troubleshoot_allow, "TS_CONTACTS"),
            item(R.string.troubleshoot_email, R.string.troubleshoot_email_info, false, R.string.troubleshoot_email_button, "TS_EMAIL")
        )
    }

    /**
     * For example, a granted contacts permission gives state "TS_FIXED"; otherwise the state is
     * "TS_NEUTRAL".
     */
    private fun item(title: Int, description: Int, fixed: Boolean, button: Int, target: String) =
        TroubleshootItem(getString(title), getString(description), if (fixed) "TS_FIXED" else "TS_NEUTRAL", getString(button), target)

    private fun onItemClick(item: TroubleshootItem) {
        // Any target not matched, including TS_EMAIL, opens an e-mail app with the troubleshoot
        // address.
        when (item.target) {
            "TS_DEFAULT_DIALER" -> AlertDialogBuilder(this, 0).also { BackupDispatchFunction(this, 1)(it) }.show()
            "TS_CONTACTS" -> permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            else -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.troubleshoot_email_address))))
        }
    }
}

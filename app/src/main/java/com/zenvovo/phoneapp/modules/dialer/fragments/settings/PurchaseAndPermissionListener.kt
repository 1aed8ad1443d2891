/*
 * Implements three callback interfaces, and each callback casts owner to the type it needs, so an
 * instance works only for the callback that matches its owner. A billing acknowledgement logs a
 * debug line when the response is OK. An activity result carrying a Uri requests READ_CONTACTS
 * through Dexter on a BackgroundPage. A preference click is forwarded to
 * SettingsFragment.handlePreferenceClick.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.zenvovo.phoneapp.ui.activities.background.BackgroundPage
import com.karumi.dexter.Dexter
import utils.AppUtils

class PurchaseAndPermissionListener(val owner: Any) :
    Preference.OnPreferenceClickListener, ActivityResultCallback<Uri?>, AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Any response code other than OK is ignored and nothing is logged.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            AppUtils.logDebug("JoltPurchaseHelper", "Purchase was acknowledged")
        }
    }

    override fun onActivityResult(result: Uri?) {
        val page = owner as BackgroundPage
        // onSameThread makes Dexter deliver the outcome to ContactPermissionListener on the
        // calling thread. The Uri, which may be null, is passed to that listener.
        Dexter.withContext(page).withPermission("android.permission.READ_CONTACTS")
            .withListener(BackgroundPage.ContactPermissionListener(result, page)).onSameThread().check()
    }

    override fun onPreferenceClick(preference: Preference): Boolean =
        SettingsFragment.handlePreferenceClick(owner as SettingsFragment, preference)
}

/*
 * Routes a view click to one of five behaviours selected by kind, with owner cast to the type that
 * behaviour needs. Kind 0 either loads contacts or opens the call filter dialog in the dialer.
 * Kind 1 ends the current call from the call service, kind 2 opens the image picker, kind 3 closes
 * the audio trimmer, and any other kind confirms a category sheet.
 */
package app.dialer.handlers

import android.content.ComponentCallbacks
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import com.zenvovo.phoneapp.data.model.getCallFilters
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.ui.activities.background.Backgrounds
import com.zenvovo.phoneapp.ui.activities.trimmer.ActAudioTrimmer
import contacts.ContactsLoader
import contracts.MediaPickerTypes
import dialogs.AlertDialogBuilder
import utils.AppUtils
import app.referral.sheets.CategoryPickerSheet
import utils.PermissionUtils

class ViewClickListener(
    val owner: ComponentCallbacks,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = owner as DialerActivityv2
                val viewId = activity.currentTabId()
                // A missing tab id, or any tab other than the one checked here, takes the contacts
                // path. Only that one tab opens the call filter dialog.
                if (viewId == null || viewId != 2131428501) {
                    val fragment = activity.joltPreference()
                    val contactsHelper = activity.contactsHelper
                    val callback = ContactsCallback(activity, 0)
                    ContactsLoader(activity, fragment, contactsHelper, callback)
                    return
                }
                val checkedItems = getCallFilters()
                // The titles keep the order of the filter list, so dialog row i matches filter i.
                val titles = checkedItems.map { activity.getString(it.title) }.toTypedArray()
                val clickListener = CallFilterDialog(activity, titles, checkedItems, 0)
                val builder = AlertDialogBuilder(activity, 2132148731)
                builder.setCancelable(false)
                clickListener.invoke(builder)
                builder.show()
            }
            1 -> {
                val service = owner as MyCallService
                service.log("endCall on click")
                CallManager.getInstance().endCall()
            }
            2 -> {
                val activity = owner as Backgrounds
                // While permission is still needed, the click only requests it and returns. The
                // picker opens on a later click.
                if (PermissionUtils.needsPermission(activity)) {
                    AppUtils.requestPermission(activity)
                    return
                }
                val contract = MediaPickerTypes.Images
                val input = PickVisualMediaRequest.Builder().setMediaType(contract).build()
                activity.pickImageLauncher.launch(input)
            }
            3 -> {
                val activity = owner as ActAudioTrimmer
                activity.transformer?.e()
                activity.progressDialog?.dismiss()
                activity.finish()
            }
            else -> {
                var sheet = owner as CategoryPickerSheet
                sheet.close()
                // The sheet is closed first, and then the listener, if there is one, receives the
                // confirm event.
                sheet.listener?.onCategorySelected(CategoryPickerSheet.CategoryEvent.CategoryConfirmEvent())
            }
        }
    }
}

/*
 * Runs one of two unrelated jobs chosen by kind, and casts extra and tag to match that job. Kind 0
 * takes a ContactDetailActivity and a PhoneNumber. It marks that number as primary and super
 * primary on the shown contact through a contacts-provider batch update. Any other kind copies
 * thumb color, icon size, icon color, text appearance and text color from a TypedArray onto a
 * FastScrollerThumbView. Both jobs return Unit.
 */
package app.dialer.handlers

import android.content.ContentProviderOperation
import android.content.res.TypedArray
import android.net.Uri
import android.provider.ContactsContract
import android.view.KeyEvent
import app.contacts.PhoneNumber
import utils.AppUtils
import app.utils.AttrsHelper
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.reddit.indicatorfastscroll.FastScrollerThumbView

class ContactOrScrollerTask(private val extra: KeyEvent.Callback, private val tag: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val contactDetailActivity = extra as ContactDetailActivity
                val phoneNumber = tag as PhoneNumber
                val contactEditBatch = contactDetailActivity.getContactBatch()
                // The name only feeds the log line, and a missing contact or name becomes an empty
                // string.
                val contactName = if(contactDetailActivity.contact?.displayName!=null) contactDetailActivity.contact!!.displayName else ""
                val contactID = if(contactDetailActivity.contact!=null) contactDetailActivity.contact!!.id.toString() else ""
                val number = phoneNumber.number
                // Without a batch context the task returns early and changes nothing.
                val context = contactEditBatch.context ?: return Unit
                AppUtils.log("Setting "+ number + " as primary and removing "+
                        contactName + " from it in contact id "+contactID)
                try {
                    val operations = ArrayList<ContentProviderOperation>()
                    val contactLookupUri = Uri.withAppendedPath(
                        ContactsContract.Data.CONTENT_URI,
                        contactID)
                    val args: Array<String> = arrayOf(
                        contactID, number
                    )
                    // Matches Data rows whose CONTACT_ID and DATA1 equal the args in order, e.g.
                    // ["42", "5550100"], and sets both primary flags to 1 on each matching row.
                    val cpo = ContentProviderOperation.newUpdate(
                        ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.CONTACT_ID
                                + " = ?" + " AND "+
                                                ContactsContract.Data.DATA1
                                                    + " = ?",
                            args)
                        .withValue(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY, 1)
                        .withValue(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY, 1)
                        .build()
                    operations.add(cpo)
                    // A single queued operation is flushed here only when batchSize is 1, since 1
                    // % 1 == 0. Larger sizes leave it queued for the applyBatch call below.
                    if (operations.size % contactEditBatch.batchSize == 0) {
                        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
                        operations.clear()
                    }
                    context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
                } catch (e: Exception) {
                    // Provider errors from applyBatch are only printed, and the task still returns
                    // Unit.
                    e.printStackTrace()
                }
            }
            else -> {
                // The indices are fixed: 4 is thumb color, 3 icon size, 2 icon color, 0 text
                // appearance and 1 text color. The styleable behind styledAttrs must use that
                // order.
                val fastScrollerThumbView = extra as FastScrollerThumbView
                val styledAttrs = tag as TypedArray
                //set the views
                fastScrollerThumbView.setThumbColor(
                    AttrsHelper.colorAttr(
                        styledAttrs,
                        4
                    )
                )

                AttrsHelper.useAttr(styledAttrs, 3)
                // Absent attributes fall back to 0 px, color 0 or resource id 0.
                val textSize = styledAttrs.getDimensionPixelSize(
                    3, 0
                )
                fastScrollerThumbView.setIconSize(textSize)

                AttrsHelper.useAttr(styledAttrs, 2)
                fastScrollerThumbView.setIconColor(
                    styledAttrs.getColor(
                        2,
                        0
                    )
                )

                AttrsHelper.useAttr(styledAttrs, 0)
                fastScrollerThumbView.setTextAppearanceRes(
                    styledAttrs.getResourceId(
                        0,
                        0
                    )
                )

                AttrsHelper.useAttr(styledAttrs, 1)
                fastScrollerThumbView.setTextColor(
                    styledAttrs.getColor(
                        1,
                        0
                    )
                )
            }
        }
        return Unit
    }
}

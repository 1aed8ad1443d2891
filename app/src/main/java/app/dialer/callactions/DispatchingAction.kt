/*
 * Runs one of four actions on a caller-supplied target, chosen by kind: read a blocked-number row,
 * open a contact data item, show notes search results, or set the fast scroller thumb's activated
 * state. The target and the input are cast to the types that branch needs, so a wrong pairing
 * throws a ClassCastException. Results leave only through side effects on the target.
 */
package app.dialer.callactions

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.provider.ContactsContract
import androidx.core.app.ActivityCompat
import app.adapters.NotesAdapter
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesSearchFragment
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import contacts.ContactAction
import db.getLong
import db.getString
import models.BlockedNumber
import models.Note
import utils.showToast
import app.utils.setVisible
import views.textValue

class DispatchingAction(
    private val target: Any,
    private val kind: kotlin.Int
) : (Any?) -> Unit {

    // kind selects the action: 0 reads a blocked-number row, 1 opens a contact data item,
    // 2 shows notes search results, anything else toggles the fast scroller thumb
    override fun invoke(input: Any?) {
        when(kind) {

            0 -> {

                val list = target as ArrayList<BlockedNumber>
                val cursor = input as Cursor
                // Columns are read by name, so the cursor must contain _id, original_number and
                // e164_number.
                val id = cursor.getLong("_id")
                val origin = cursor.getString("original_number")
                val e164 = cursor.getString("e164_number")
                // the last 9 digits of the normalized number are used for comparison
                list += BlockedNumber(
                    id, origin, e164, e164.normalize().takeLast(9)
                )
            }

            1 -> {

                val activity = target as ContactDetailActivity
                val c = input as ContactAction
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, c.dataId),
                        c.mimeType
                    )
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

                // Every failure is caught here, so none reaches the caller.
                try {
                    activity.startActivity(intent)

                } catch (e: SecurityException) {
                    // A missing permission either shows the error, when the rationale check
                    // passes, or asks the system for CALL_PHONE.
                    if (shouldShowRationale(activity, Manifest.permission.CALL_PHONE)) {
                        showError(activity, e)

                    } else {
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 101)
                    }

                } catch (e: ActivityNotFoundException) {
                    // Reached when no installed app accepts this data URI and MIME type.
                    activity.showToast(activity.getString(R.string.no_apps_found))

                } catch (e: Exception) {
                    showError(activity, e)
                }
            }

            2 -> {

                val fragment = target as NotesSearchFragment
                @Suppress("UNCHECKED_CAST")
                val notes = input as List<Note>
                val b = fragment.binding

                // The placeholder shows only for an empty result of a non-empty query, so an empty
                // list with an empty search box keeps it hidden.
                b.placeholder.setVisible(
                    notes.isEmpty() && b.searchBar.searchBox.textValue().isNotEmpty()
                )

                (fragment.adapter.value as NotesAdapter).submitList(notes)
            }

            else -> {
                (target as FastScrollerThumbView).isActivated = input as Boolean
            }
        }
    }
}

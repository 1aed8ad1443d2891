/*
 * Dials a number through the SIM remembered for it, the only SIM, or one picked in a dialog, and
 * lists the active SIMs as handles on the telephony connection service. dialNumber reads
 * getSimGroups and SimPreferences, then either calls PlaceCallAction at once or passes it to
 * showSimSelection as the callback. It also attaches swipe-to-call to lists and adds numbers to
 * the system block list.
 */
package app.dialer.callactions

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telecom.PhoneAccountHandle
import android.telephony.SubscriptionManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.SimDialogBinding
import kotlin.jvm.internal.Ref
import models.SimGroup
import utils.prefs

object NumberHelper {

    fun getSimGroups(context: Context): ArrayList<SimGroup> {
        val telephony = ComponentName("com.android.phone", "com.android.services.telephony.TelephonyConnectionService")
        val subscriptions = try {
            // Without permission, the SecurityException leaves the list empty, so dialling goes on
            // with no SIM.
            context.getSystemService(SubscriptionManager::class.java).activeSubscriptionInfoList.orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }
        return subscriptions.sortedBy { it.simSlotIndex }.mapTo(ArrayList()) {
            // Each handle uses the subscription id as its account id, and slots are counted from
            // 1, so slot 0 gives 1.
            SimGroup(PhoneAccountHandle(telephony, it.subscriptionId.toString()), it.simSlotIndex + 1, it.iconTint, it.displayName?.toString())
        }
    }

    fun isDualSim(context: Context) = getSimGroups(context).size > 1

    fun dialNumber(activity: Activity, number: String, onDone: () -> Unit = {}) {
        if (number.isBlank()) return
        val place = PlaceCallAction(onDone, activity, Uri.fromParts("tel", number, null))
        val sims = getSimGroups(activity)
        // A remembered SIM counts only while a current SIM has the same handle, so a removed SIM
        // is ignored.
        val preferred = simPreferences(activity).getPreferredSim(number)?.takeIf { p -> sims.any { it.handle == p } }
        // With no SIM, singleOrNull gives null and the call goes out with no handle; with one SIM,
        // its handle is used; two or more SIMs with no remembered choice open the dialog.
        if (preferred != null || sims.size < 2) place(preferred ?: sims.singleOrNull()?.handle)
        else showSimSelection(activity, number, sims, place)
    }

    private fun showSimSelection(activity: Activity, number: String, sims: ArrayList<SimGroup>, callback: (PhoneAccountHandle?) -> Unit) {
        val layout = SimDialogBinding.inflate(activity.layoutInflater)
        val remember = Ref.BooleanRef()
        layout.remember.setOnCheckedChangeListener(RememberCheckListener(remember))
        // The ref is filled only after show() returns, so it is null while the builder runs.
        val dialog = Ref.ObjectRef<AlertDialog?>()
        val names = sims.mapTo(ArrayList()) { it.label ?: "SIM ${it.type}" }
        val builder = MaterialAlertDialogBuilder(activity)
        SimDialogBuilder(activity, names, layout, Ref.ObjectRef(), sims, dialog, remember, number, callback).invoke(builder)
        dialog.element = builder.show()
    }

    /** With swipe-to-call on, a swipe on a row of [list] calls the number [numberAt] gives for its position. */
    fun swipeToCall(activity: Activity, list: RecyclerView, numberAt: (Int) -> String?) {
        if (!activity.prefs().getBoolean("swipe_to_call_text", false)) return
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(view: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                // Rebinding the swiped row draws it back in place instead of leaving it swiped
                // off.
                list.adapter!!.notifyItemChanged(holder.bindingAdapterPosition)
                // A null number from numberAt ends the swipe with no call.
                numberAt(holder.bindingAdapterPosition)?.let { dialNumber(activity, it) }
            }
        }).attachToRecyclerView(list)
    }

    fun blockNumber(activity: Activity, number: String) {
        activity.contentResolver.insert(BlockedNumbers.CONTENT_URI, ContentValues().apply { put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number) })
    }
}

package app.dialer.callactions

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telecom.PhoneAccountHandle
import android.telephony.SubscriptionManager
import models.SimGroup

object NumberHelper {

    /** The active SIMs in slot order, each with the telephony call account it places calls through; empty without permission. */
    fun getSimGroups(context: Context): ArrayList<SimGroup> {
        val telephony = ComponentName("com.android.phone", "com.android.services.telephony.TelephonyConnectionService")
        val subscriptions = try {
            context.getSystemService(SubscriptionManager::class.java).activeSubscriptionInfoList.orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }
        return subscriptions.sortedBy { it.simSlotIndex }.mapTo(ArrayList()) {
            SimGroup(PhoneAccountHandle(telephony, it.subscriptionId.toString()), it.simSlotIndex + 1, it.iconTint, it.displayName?.toString())
        }
    }

    fun isDualSim(context: Context) = getSimGroups(context).size > 1

    /** Adds [number] to the phone's blocked numbers. */
    fun blockNumber(activity: Activity, number: String) {
        activity.contentResolver.insert(BlockedNumbers.CONTENT_URI, ContentValues().apply { put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number) })
    }
}

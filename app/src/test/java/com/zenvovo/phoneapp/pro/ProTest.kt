/*
 * Covers the paid side of the app: lifetime packages and purchases, the subscriptions screen,
 * referral rewards turned into trial time, sign-in leading to the referral screen, and a referral
 * code arriving on first start. Purchases are set directly in BillingClient.ownedPurchases, keyed
 * by product type, and cleared after each test. Referral and reward documents and the signed-in
 * user are written straight into the Firebase singletons before a screen opens. open sets up an
 * activity and then idles the main looper, so work the screen queued has already run when
 * assertions begin.
 */
package com.zenvovo.phoneapp.pro

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PackagesAdapter
import app.referral.sheets.NewUserReferralBs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.InstallReferrerStandIn
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.ui.activities.ExplainTrialAndPremium
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.zenvovo.phoneapp.ui.activities.SubscriptionsActivity
import com.zenvovo.phoneapp.ui.activities.referral.ReferralActivity
import helpers.TrialRewardTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.SignInActivity

@RunWith(RobolectricTestRunner::class)
class ProTest {
    private val app = RuntimeEnvironment.getApplication() as AppClass
    private val prefs get() = app.joltPreference
    /**
     * One day in milliseconds, 86,400,000, used to check how far the trial end moved.
     */
    private val day = 24 * 60 * 60 * 1000L

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get().also { idle() }
    /**
     * Lays the list out so view holders exist, then clicks either the whole row or, if id is not
     * 0, the child view with that id. It idles afterwards so that toasts and state changes have
     * landed.
     */
    private fun RecyclerView.tap(row: Int, id: Int = 0) = apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        .findViewHolderForAdapterPosition(row)!!.itemView
        .let { if (id == 0) it else it.findViewById(id) }.performClick().also { idle() }
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * ownedPurchases is shared across tests, so clearing it keeps one test's purchases out of the
     * next.
     */
    @After
    fun noPurchases() = BillingClient.ownedPurchases.clear()

    @Test
    fun lifetimePackagesPickedPurchaseEndsUnpaid() {
        val pro = open(JoltProPackages::class.java)
        val adapter = pro.binding.productsList.adapter as PackagesAdapter
        assertEquals(listOf("lifetime_basic", "lifetime_pro", "lifetime_family"), adapter.currentList.map { it.productId })
        pro.binding.productsList.tap(1)
        // Tapping row 1 selects lifetime_pro. No purchase is owned, so the flow ends cancelled and
        // the app stays limited and keeps showing ads.
        assertEquals(1, adapter.selected)
        assertEquals("Purchase cancelled", toast())
        assertTrue(prefs.isLimited())
        assertTrue(TrialRewardTracker.shouldShowAds())
        pro.binding.info.performClick()
        assertEquals("A lifetime package is paid once and stays with your store account.", toast())
    }

    @Test
    fun aPurchaseSetByTheTestOpensTheGate() {
        BillingClient.ownedPurchases["inapp"] = listOf(Purchase(listOf("lifetime_pro"), "token-1"))
        val explain = open(ExplainTrialAndPremium::class.java)
        // The owned purchase has no effect until restore is clicked and finds it.
        assertTrue(prefs.isLimited())
        explain.binding.restore.performClick(); idle()
        assertFalse(prefs.isLimited())
        assertFalse(TrialRewardTracker.shouldShowAds())
        assertEquals("Pro is active", explain.binding.trialStatus.text.toString())
    }

    @Test
    fun subscriptionsThenInappLoaded() {
        val none = open(SubscriptionsActivity::class.java)
        assertEquals("No subscription or purchase", none.binding.status.text.toString())
        assertTrue(none.binding.subscribe.isShown)
        BillingClient.ownedPurchases["subs"] = listOf(Purchase(listOf("pro_monthly"), "s"))
        BillingClient.ownedPurchases["inapp"] = listOf(Purchase(listOf("lifetime_basic"), "i"))
        val owned = open(SubscriptionsActivity::class.java)
        // Both product types are owned, and the screen lists the subscription token before the
        // in-app one.
        assertEquals(listOf("s", "i"), owned.purchases.map { it.purchaseToken })
        assertFalse(owned.binding.subscribe.isShown)
    }

    /**
     * Seeds a referral for uid with code "C" plus uid and one download, and three rewards given as
     * (id, downloads needed, trial days): (1, 1, 7), (2, 5, 30) and (3, 0, 3). It then signs in as
     * uid and opens the referral screen. For example, "u1" gets code Cu1.
     */
    private fun referral(uid: String): ReferralActivity {
        val db = FirebaseFirestore.getInstance()
        db.collection("referrals").document(uid).set(mapOf("code" to "C$uid", "inviteLink" to "https://invite/$uid", "downloads" to 1))
        listOf(Triple(1, 1, 7), Triple(2, 5, 30), Triple(3, 0, 3)).forEach { (id, needed, days) ->
            db.collection("rewards").document("$id").set(mapOf("id" to id, "title" to "Reward $id", "description" to "$days days",
                "downloadsRequired" to needed.toDouble(), "trialDays" to days))
        }
        FirebaseAuth.getInstance().currentUser = FirebaseUser(uid, "token")
        return open(ReferralActivity::class.java)
    }

    @Test
    fun rewardsClaimedIntoTrialTimeAndInviteLinkCopied() {
        val referral = referral("u1")
        val list = referral.binding.rewardsList
        assertEquals(3, list.adapter!!.itemCount)
        val claimId = R.id.claim_button
        val row = 1 // by downloads needed: reward 3 (0), 1 (1), 2 (5)
        // The trial is extended from whichever is later, the current trial end or now, so claiming
        // reward 1 must move the end at least 7 days past that point.
        val before = maxOf(TrialRewardTracker.trialEnd(), System.currentTimeMillis())
        list.tap(row, claimId)
        assertEquals("Reward claimed", toast())
        assertTrue(TrialRewardTracker.trialEnd() >= before + 7 * day)
        val end = TrialRewardTracker.trialEnd()
        // Claiming the same reward again is refused, and the end stays as recorded.
        list.tap(row, claimId)
        assertEquals("Reward already claimed", toast())
        list.tap(2, claimId)
        // Reward 2 needs 5 downloads and u1 has 1, so 4 more are needed, and the trial end is
        // unchanged.
        assertEquals("4 more downloads needed", toast())
        assertEquals(end, TrialRewardTracker.trialEnd())

        referral.binding.copyLink.performClick()
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://invite/u1", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Invite link copied", toast())
    }

    /**
     * Takes the sign-in request the host started for a result, runs SignInActivity on it, and
     * feeds its result code and intent back to the host, so the host carries on as it would after
     * a sign-in.
     */
    private fun signIn(host: Activity) {
        val pick = shadowOf(host).nextStartedActivityForResult
        val picker = shadowOf(Robolectric.buildActivity(SignInActivity::class.java, pick.intent).setup().get())
        shadowOf(host).receiveResult(pick.intent, picker.resultCode, picker.resultIntent); idle()
    }

    @Test
    fun signInFromTheMenuOpensThatAccountsReferral() {
        // No user is signed in, so the referral menu item must ask for sign-in before the referral
        // screen opens.
        FirebaseAuth.getInstance().currentUser = null
        val dialer = open(DialerActivityv2::class.java)
        dialer.binding!!.toolbar.menu.performIdentifierAction(R.id.menu_referral, 0); idle()
        signIn(dialer)
        val screen = Robolectric.buildActivity(ReferralActivity::class.java, shadowOf(dialer).nextStartedActivity).setup().get().also { idle() }
        // The invite link embeds the code stored after sign-in, with the equals sign escaped as
        // %3D.
        val code = prefs.referralInfo!!.code
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvovo.phoneapp&referrer=referral_code%3D$code", screen.binding.inviteLink.text.toString())
        // Signing in as another user and reopening the screen replaces the stored code, so the
        // referral info follows the signed-in account.
        FirebaseAuth.getInstance().currentUser = FirebaseUser("u9", "token")
        open(ReferralActivity::class.java)
        assertNotEquals(code, prefs.referralInfo!!.code)
    }

    @Test
    fun firstStartWithAReferrerCodeOpensTheSheetOnce() {
        referral("u2")
        FirebaseAuth.getInstance().currentUser = FirebaseUser("phone-user", "token")
        // The install referrer carries referral_code=Cu2, the code seeded for u2, so the first
        // dialer start opens the referral sheet with that code filled in.
        InstallReferrerStandIn.serve("utm_source=invite&referral_code=Cu2")
        val dialer = open(DialerActivityv2::class.java)
        val sheet = dialer.supportFragmentManager.findFragmentByTag("referral") as NewUserReferralBs
        assertEquals("Cu2", sheet.binding.code.text.toString())
        // BAD matches no referral. Claiming asks for sign-in first, and after sign-in the code is
        // rejected.
        sheet.binding.code.setText("BAD")
        sheet.binding.claim.performClick(); signIn(dialer)
        assertEquals("Invalid referral code", toast())
        // Opening the referral screen stores this user's own code, which the sheet then refuses.
        open(ReferralActivity::class.java)
        sheet.binding.code.setText(prefs.referralInfo!!.code)
        sheet.binding.claim.performClick(); idle()
        assertEquals("Your own referral code cannot be used", toast())
        sheet.binding.code.setText("Cu2")
        val before = maxOf(TrialRewardTracker.trialEnd(), System.currentTimeMillis())
        // A valid claim raises u2's downloads from 1 to 2 and adds at least 3 days of trial. That
        // is reward 3's length, which needs 0 downloads, so row 0 of the referral screen later
        // reports it as already claimed.
        sheet.binding.claim.performClick(); idle()
        assertEquals(2L, FirebaseFirestore.getInstance().collection("referrals").document("u2").get().result.get("downloads"))
        assertTrue(TrialRewardTracker.trialEnd() >= before + 3 * day)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick(); idle()
        // Confirming the dialog records the referral as validated in prefs.
        assertTrue(prefs.prefs.getBoolean("REFERRAL_VALIDATED", false))
        open(ReferralActivity::class.java).binding.rewardsList.tap(0, R.id.claim_button)
        assertEquals("Reward already claimed", toast())
        // The sheet is dismissed after the successful claim.
        assertFalse(sheet.isAdded)
        // A fresh sheet with the same code is refused because this user has already used a
        // referral, and later dialer starts no longer show the sheet.
        val again = NewUserReferralBs().apply { arguments = android.os.Bundle().apply { putString("code", "Cu2") } }
        again.show(dialer.supportFragmentManager, "again"); idle()
        again.binding.claim.performClick(); idle()
        assertEquals("Referral already used", toast())
        assertNull(open(DialerActivityv2::class.java).supportFragmentManager.findFragmentByTag("referral"))
    }
}

/*
 * Tests call status from phone verification to what the in-call dialog shows. The first test
 * enters a number on the intro screen and completes verification with the code
 * PhoneAuthProvider.sentCodes holds for that number. It passes the verification result back to the
 * intro, saves a status through the set_status sheet, and then reads that status both from
 * Firestore and from the call dialog. The second test covers a rejected short code and the resend
 * countdown. Most UI steps post their work, so idle() follows almost every action.
 */
package com.zenvovo.phoneapp.status

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import callstatus.CallStatusDialog
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import app.sheets.SetStatusSheet
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.verification.SmsVerificationFirebase
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallStatusTest {
    private val number = "+15550100"
    /**
     * Runs every task that is due on the main looper; without it, posted results and listener
     * callbacks would not have run when the assertions read the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun verification(): SmsVerificationFirebase {
        val intent = Intent().putExtra("PHONE_NUMBER", number)
        // Opens the verification screen directly for the number, skipping the intro, and lets its
        // start-up work run.
        return Robolectric.buildActivity(SmsVerificationFirebase::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun verifyTheNumberThenSetAStatusSeenInTheCall() {
        val intro = Robolectric.buildActivity(CallStatusIntro::class.java).setup().get()
        intro.ui.phoneInput.setText(number)
        intro.ui.verify.performClick()
        // The intent the intro started for a result is reused to build the verification screen, so
        // the screen gets the number exactly as the intro sent it.
        val request = shadowOf(intro).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(SmsVerificationFirebase::class.java, request).setup().get()
        idle()
        // sentCodes maps each number to the code sent to it, so the correct code can be typed
        // without reading any message.
        screen.ui.otpView.setText(PhoneAuthProvider.sentCodes[number])
        screen.ui.verifyManually.performClick()
        idle()
        // resultIntent and resultCode hold what the screen passed to setResult.
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(number, result.getStringExtra("PHONE_NUMBER"))
        assertTrue(result.getBooleanExtra("VERIFIED_STATUS", false))
        // Delivering the result with the same request intent lets it match the intro's pending
        // request.
        shadowOf(intro).receiveResult(request, Activity.RESULT_OK, result)
        idle()
        // A successful verification stores the number in the intro's prefs and makes the status
        // controls visible.
        assertEquals(number, intro.prefs.phoneNumber())
        assertEquals(View.VISIBLE, intro.ui.statusGroup.visibility)

        intro.ui.setStatus.performClick()
        idle()
        val sheet = intro.supportFragmentManager.findFragmentByTag("set_status") as SetStatusSheet
        // This escape string must come back unchanged in the call dialog below.
        sheet.ui.emoji.setText("\uD83D\uDE97")
        sheet.ui.status.setText("Driving")
        sheet.ui.save.performClick()
        idle()
        assertEquals("Driving", intro.ui.status.text.toString())
        // The status is stored in the call_status collection, in a document whose id is the phone
        // number itself.
        assertEquals("Driving", FirebaseFirestore.getInstance().collection("call_status").document(number).get().result.getString("status"))

        // The call dialog gets only the PHONE_NUMBER extra and has to find the status from that
        // number alone.
        val call = Robolectric.buildActivity(CallStatusDialog::class.java, Intent().putExtra("PHONE_NUMBER", number)).setup().get()
        idle()
        // statusCard and its text views are nullable and are expected to be set and visible once
        // the lookup has run.
        assertEquals(View.VISIBLE, call.statusCard!!.visibility)
        assertEquals("\uD83D\uDE97", call.emojiView!!.text.toString())
        assertEquals("Driving", call.statusView!!.text.toString())
    }

    @Test
    fun aShortCodeShowsTheErrorAndResendCountsDown() {
        val screen = verification()
        // Three digits are too short a code, so verification is refused with invalid_otp and the
        // screen stays open.
        screen.ui.otpView.setText("123")
        screen.ui.verifyManually.performClick()
        idle()
        assertEquals(screen.getString(R.string.invalid_otp), screen.ui.error.text.toString())
        assertTrue(!screen.isFinishing)

        // Resend starts disabled while the countdown runs.
        assertTrue(!screen.ui.resend.isEnabled)
        // Moving the main looper's clock forward by 61 s runs the countdown out, and the text
        // switches to resend_code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(screen.getString(R.string.resend_code), screen.ui.timerText.text.toString())
        screen.ui.resend.performClick()
        idle()
        assertTrue(!screen.ui.resend.isEnabled)
        // Resend restarts the countdown; with no time advanced, the text already reads 59 seconds
        // remaining.
        assertEquals(screen.getString(R.string.seconds_remaining, 59L), screen.ui.timerText.text.toString())
    }
}

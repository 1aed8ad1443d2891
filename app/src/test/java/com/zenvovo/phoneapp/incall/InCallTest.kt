/*
 * Each test hands a call built by SampleCall to MyCallService through onCallAdded, then turns the
 * activity the service starts into a real MainCallActivity. Every Telecom command the call
 * receives is appended to telecom, so tests check exactly which commands were sent and in what
 * order. The contacts provider is registered in init, before any test body runs. After each test
 * the ringer is stopped and every call CallManager still holds is removed from the service.
 */
package com.zenvovo.phoneapp.incall

import org.robolectric.shadows.ShadowDialog
import android.content.ComponentName
import android.content.Intent
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import callstatus.CallStatusDialog
import com.google.android.exoplayer2.Player
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.groups.waitUntil
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls
import com.zenvovo.phoneapp.ui.activities.DisplayIncomingCallAsActivity
import db.AppDatabase
import java.time.Duration
import profiles.ProfileEntity
import com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity
import androidx.appcompat.app.AlertDialog
import android.media.AudioManager
import android.content.DialogInterface
import android.app.NotificationManager
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallAudioState.ROUTE_BLUETOOTH
import android.telecom.CallAudioState.ROUTE_EARPIECE
import android.telecom.CallAudioState.ROUTE_SPEAKER
import android.view.View
import app.call.config.CtunesHelperTest
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.SampleCall
import com.zenvovo.phoneapp.data.model.AssignedContacts
import com.zenvovo.phoneapp.data.repo.AssignedContactsRepo
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import com.zenvovo.phoneapp.modules.incallui.AudioRouteActivity
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity
import com.zenvovo.phoneapp.modules.incallui.Fragments.DialpadFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The in-call screens as Telecom reaches them: a call added to the app's InCallService. */
@RunWith(RobolectricTestRunner::class)
class InCallTest {
    private val app = RuntimeEnvironment.getApplication() as AppClass
    private val service = Robolectric.setupService(MyCallService::class.java)
    /**
     * Commands in the order received, one string each, with any argument after a space, such as
     * "rejectCall In an exam".
     */
    private val telecom = mutableListOf<String>()
    /**
     * Always the most recently added call; state() fires on it, so tests that juggle two calls
     * point it back at the one they need.
     */
    private lateinit var call: Call

    init {
        Robolectric.setupContentProvider(CtunesHelperTest.Contacts::class.java, ContactsContract.AUTHORITY)
    }

    private fun added(number: String, setup: (Call) -> Unit = {}) {
        // setup runs on the built call before the service sees it. Fields set there, such as the
        // account handle or the disconnect cause, are therefore already in place when the service
        // first reads them.
        call = SampleCall.create(number) { telecom.add(it) }.also(setup)
        service.onCallAdded(call)
    }

    private fun started(): Intent {
        // The screen is started from the application, so the helper waits until a start is queued
        // and then takes it off the queue.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun addCall(number: String, setup: (Call) -> Unit = {}): ActivityController<MainCallActivity> {
        added(number, setup)
        return Robolectric.buildActivity(MainCallActivity::class.java, started()).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun state(state: Int) {
        // Call's state-change dispatch is not public, so it is reached by reflection. idle then
        // runs whatever that change queued on the main looper.
        ReflectionHelpers.callInstanceMethod<Unit>(call, "fireStateChanged", ClassParameter.from(Int::class.java, state))
        idle()
    }

    private fun ringing(): String {
        waitUntil { service.ringer != null }
        // The URI of the ringer's current media item is what is ringing, for example "/m/ring.mp3"
        // for a contact sound.
        return service.ringer!!.currentMediaItem!!.localConfiguration!!.uri.toString()
    }

    @After
    fun removeCall() {
        service.stopRinging()
        // generateSequence keeps asking CallManager for its current call and stops at the first
        // null. Each onCallRemoved must therefore drop the call from CallManager for the sequence
        // to end.
        generateSequence { CallManager.getInstance().call }.forEach(service::onCallRemoved)
    }

    @Test
    fun callFromAnAssignedNumberShowsItsBackground() = runBlocking {
        AssignedContactsRepo(app).dao.insertAll(listOf(AssignedContacts("1", "Ann", "5551234567", "7", "CB_SINGLE", null, "/m/a.jpg", "MEDIA_IMAGE")))
        val activity = addCall("5551234567").get()
        // callConfig is filled in later, so the test allows up to 100 rounds of a 10 ms sleep plus
        // looper idling; once it is set, the remaining rounds do nothing.
        repeat(100) { if (activity.callConfig == null) { Thread.sleep(10); idle() } }
        assertEquals("/m/a.jpg", activity.callConfig!!.mediaPath)
        assertFalse(activity.binding.video.isShown)
        // Only digits are compared, so formatting characters on screen do not matter.
        assertEquals("5551234567", activity.binding.number.text.filter { it.isDigit() }.toString())
    }

    @Test
    fun audioButtonTogglesTheSpeakerElseOpensTheRouteChoiceWithBluetooth() {
        val screen = addCall("5550001111").get()
        // With only the default routes supported, the button switches straight to the speaker.
        screen.findViewById<View>(R.id.audio_route_button).performClick()
        assertEquals(ROUTE_SPEAKER, service.callAudioState.route)

        // Once Bluetooth is among the supported routes and the new state is delivered, the same
        // button opens AudioRouteActivity instead of toggling.
        shadowOf(service).setSupportedRouteMask(ROUTE_BLUETOOTH or ROUTE_SPEAKER or ROUTE_EARPIECE)
        service.onCallAudioStateChanged(service.callAudioState)
        screen.findViewById<View>(R.id.audio_route_button).performClick()
        val routes = Robolectric.buildActivity(AudioRouteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        routes.findViewById<View>(R.id.route_bluetooth).performClick()
        assertEquals(ROUTE_BLUETOOTH, service.callAudioState.route)
        assertTrue(routes.isFinishing)
    }

    @Test
    fun firstOfTwoRingingCallsIsAnsweredFromItsScreenThenTheAnswerButtonGoes() {
        // The first call's answer button is kept. The second call's screen then ends that ringing
        // call, which is torn down, and call is pointed back at the first call so that state()
        // acts on it.
        val answer = addCall("5550001111").get().findViewById<View>(R.id.answer_button)
        val first = call
        addCall("5550002222").get().findViewById<View>(R.id.end_call_button).performClick()
        state(Call.STATE_DISCONNECTED)
        service.onCallRemoved(call)
        call = first
        answer.performClick()
        // rejectCall came from the second call's screen and answerCall from the first, in that
        // order.
        assertEquals(listOf("rejectCall", "answerCall"), telecom)
        state(Call.STATE_ACTIVE)
        assertFalse(answer.isShown)
    }

    @Test
    fun endCallFromTheScreenAndFromTheOverlayWhenAllowed() {
        val first = addCall("5550001111")
        first.get().findViewById<View>(R.id.end_call_button).performClick()
        assertEquals(listOf("rejectCall"), telecom) // a ringing call is declined
        // Overlays are not permitted yet, so leaving the screen shows no overlay.
        first.userLeaving()
        assertNull(service.overlay)

        ShadowSettings.setCanDrawOverlays(true)
        // A second screen, built without an intent, is left while overlays are allowed. The
        // service shows an overlay, and clicking it ends the call, which gives the second
        // rejectCall.
        val second = Robolectric.buildActivity(MainCallActivity::class.java).setup().userLeaving()
        service.overlay!!.performClick()
        assertEquals(listOf("rejectCall", "rejectCall"), telecom)
        // Coming back to the screen removes the overlay.
        second.resume()
        assertNull(service.overlay)
        state(Call.STATE_DISCONNECTED)
        // The disconnect finishes both screens that are open for the call.
        assertTrue(first.get().isFinishing && second.get().isFinishing)
    }

    @Test
    fun dialpadBackspaceThenClose() {
        val screen = addCall("5550001111").get()
        screen.findViewById<View>(R.id.dialpad_button).performClick()
        idle()
        val dialpad = screen.supportFragmentManager.findFragmentById(R.id.dialpad_container) as DialpadFragment
        dialpad.input!!.setText("12345")
        screen.findViewById<View>(R.id.dialpad_backspace).performClick()
        // From 12345, backspace drops the last digit, leaving 1234 with the selection end at 4,
        // right after the remaining digits.
        assertEquals("1234", dialpad.input!!.text.toString())
        assertEquals(4, dialpad.input!!.selectionEnd)

        screen.findViewById<View>(R.id.dialpad_close).performClick()
        idle()
        // Closing the dialpad sends stopDtmfTone and puts the in-call buttons back in its place.
        assertEquals(listOf("stopDtmfTone"), telecom)
        assertNull(screen.supportFragmentManager.findFragmentById(R.id.dialpad_container))
        assertNotNull(screen.supportFragmentManager.findFragmentById(R.id.in_call_buttons))
    }

    @Test
    fun ringerButtonAsksForAccessThenSwitchesTheRinger() {
        val activity = addCall("5551234567").get()
        val ringer = activity.findViewById<View>(R.id.ringer_button)
        // Without notification-policy access, the first click asks through a dialog, and OK opens
        // AppRingerActivity.
        ringer.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(AppRingerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Once access is granted, each click toggles between silent and normal.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        val audio = activity.getSystemService(AudioManager::class.java)
        ringer.performClick()
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
        ringer.performClick()
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
    }

    @Test
    fun contactSoundRingsUntilAnsweredThenASecondCallPlaysTheWaitingSound() = runBlocking {
        // This contact has a video background plus its own audio ringing sound. The service rings
        // with the sound while the screen loops the video.
        AssignedContactsRepo(app).dao.insertAll(listOf(AssignedContacts("1", "Ann", "5551234567", "7", "CB_SINGLE", null, "/m/a.mp4", "MEDIA_VIDEO", "RINGING_TYPE_AUDIO", "/m/ring.mp3")))
        val screen = addCall("5551234567").get()
        assertEquals("/m/ring.mp3", ringing())
        waitUntil { screen.player?.repeatMode == Player.REPEAT_MODE_ALL }
        assertEquals("/m/a.mp4", screen.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(screen.binding.video.isShown)
        // Making the call active stops the contact sound, so the ringer is cleared.
        state(Call.STATE_ACTIVE)
        assertNull(service.ringer)

        // With the chime preference set, a call that arrives while another is active rings with
        // the bundled waiting sound instead.
        app.joltPreference.prefs.edit().putString("call_waiting_sound", "CALL_WAITING_CHIME").apply()
        addCall("5550001111")
        assertEquals("asset:///call_waiting/chime.wav", ringing())
    }

    @Test
    fun callOnASimRingsWithItsRingtoneAndAContactWithItsSystemRingtone() = runBlocking {
        // Ringtones are keyed by subscription id. The SIM handle below maps to subscription 2, so
        // ringtone_for_2 applies to calls on it.
        app.joltPreference.prefs.edit().putString("ringtone_for_2", "content://media/9").apply()
        val sim = PhoneAccountHandle(ComponentName(app, "sim"), "8901260")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setPhoneAccountHandleSubscriptionId(sim, 2)
        addCall("5550001111") { ReflectionHelpers.setField(it.details, "mAccountHandle", sim) }
        assertEquals("content://media/9", ringing())
        // Ending the first call here lets the second call start fresh on the same test instance.
        removeCall()
        AssignedContactsRepo(app).dao.insertAll(listOf(AssignedContacts("1", "Ann", "5551234567", "7", "CB_SINGLE", null, "/m/a.jpg", "MEDIA_IMAGE", "RINGING_TYPE_SYSTEM", "content://media/5")))
        addCall("5551234567") { ReflectionHelpers.setField(it.details, "mAccountHandle", sim) }
        assertEquals("content://media/5", ringing())
    }

    @Test
    fun callFromANumberWithAStatusShowsIt() {
        // A status document keyed by the caller's number leads the service to start
        // CallStatusDialog, which shows the status text.
        FirebaseFirestore.getInstance().collection("call_status").document("5550001111").set(mapOf("emoji" to "x", "status" to "Driving"))
        added("5550001111")
        val dialog = Robolectric.buildActivity(CallStatusDialog::class.java, started()).setup().get()
        idle()
        assertEquals("Driving", dialog.statusView!!.text.toString())
    }

    @Test
    fun activeRejectProfileRejectsCallsFromItsStartTime() = runBlocking {
        val dao = AppDatabase.getInstance(app).profileDao()
        // The profile is created with a start time a minute in the future, so the first call is
        // not rejected. Moving startTime to 0 makes the profile apply to the second call, which is
        // rejected with the profile's message.
        val profile = ProfileEntity(0, "Exam", 0, 0, "Reject with a message", null, true, null, null, System.currentTimeMillis() + 60_000, null, null, "In an exam", 0, null, false, 0)
        val id = dao.insert(profile).toInt()
        addCall("5550001111")
        dao.update(profile.copy(id = id, startTime = 0))
        added("5550002222")
        waitUntil { "rejectCall In an exam" in telecom }
        val screen = Robolectric.buildActivity(ManagedCalls::class.java).setup().get()
        waitUntil { screen.adapter!!.items.isNotEmpty() }
        // ManagedCalls lists only the rejected call, together with the profile's action.
        assertEquals(listOf("5550002222" to "Reject with a message"), screen.adapter!!.items.map { it.number to it.action })
    }

    @Test
    fun incomingCallAsANotificationIsAnsweredFromIt() {
        // With notification display chosen, an incoming call posts a notification instead of
        // starting a screen, so no activity start is queued.
        Robolectric.buildActivity(DisplayIncomingCallAsActivity::class.java).setup().get().findViewById<View>(R.id.display_call_notification).performClick()
        added("5550001111")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.size() == 1 }
        assertNull(shadowOf(app).peekNextStartedActivity())
        // The first action's pending intent is replayed into onStartCommand. That answers the call
        // and then opens MainCallActivity.
        service.onStartCommand(shadowOf(notifications.allNotifications[0].actions[0].actionIntent).savedIntent, 0, 1)
        assertEquals(listOf("answerCall"), telecom)
        assertEquals(MainCallActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun callBackgroundIsBlurredAsSet() {
        app.joltPreference.prefs.edit().putString("call_screen_blur", "2").apply()
        // A blur setting of "2" gives a blur radius of 25f.
        assertEquals(25f, addCall("5550001111").get().blur)
    }

    @Test
    fun busyOutgoingCallIsRedialledOnce() {
        app.joltPreference.prefs.edit().putBoolean(app.getString(R.string.prefkey_redial_enable), true).apply()
        addCall("5550001111") {
            // The dialing state marks the call as outgoing and BUSY sets the cause, so the
            // disconnect below qualifies for a redial.
            ReflectionHelpers.setField(it, "mState", Call.STATE_DIALING)
            ReflectionHelpers.setField(it.details, "mDisconnectCause", DisconnectCause(DisconnectCause.BUSY))
        }
        state(Call.STATE_DISCONNECTED)
        // Main-looper time is moved forward 5 seconds so that a delayed redial has run. Exactly
        // one outgoing call to the same handle must then have been placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(call.details.handle, shadowOf(app.getSystemService(TelecomManager::class.java)).onlyOutgoingCall.address)
    }
}

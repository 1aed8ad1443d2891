/*
 * Receives calls from Telecom and keeps them in the shared CallManager. Every added call starts a
 * config lookup; its Deferred is kept in configs so that the ringing path and MainCallActivity
 * await one shared result. A ringing call stays in ringing until its state changes, which stops
 * the ring, vibration and notification. Other calls get the redial callback and open the call
 * screen. The static instance lets activities reach the running service to switch audio route and
 * show or hide the overlay.
 */
package com.zenvovo.phoneapp.modules.dialer.services

import app.dialer.handlers.ViewClickListener
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.DisconnectCause
import android.telecom.InCallService
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import app.call.config.CtunesHelper
import app.model.ManagedCall
import app.phone.PhoneNumberUtilities
import app.utils.SoundFiles
import calls.CallUtils
import callstatus.CallStatusDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.data.repo.AssignedContactsRepo
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import contacts.ContactBatch
import db.AppDatabase
import helpers.JoltRingtoneHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.PermissionUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.CallManager
import com.zenvovo.phoneapp.modules.incallui.CallStateHolder
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity

/**
 * The app's in-call service: Telecom hands it the calls. It opens the call screen (or the incoming-call notification),
 * rings, applies the active profile and redials busy calls.
 */
class MyCallService : InCallService() {

    var overlay: View? = null
    var ringer: ExoPlayer? = null
    /**
     * This is the incoming call now ringing. stopRinging clears it, and onIncomingCall checks it
     * again after suspending, so a call answered or ended in the meantime is not rung for.
     */
    private var ringing: Call? = null
    /**
     * This counts redials in the current run of busy or error disconnects. It goes back to 0 on
     * any disconnect that is not redialled.
     */
    private var redials = 0
    private val scope = MainScope()
    val configs = HashMap<Call, Deferred<CallScreenConfig?>>()
    private val app get() = application as AppClass
    private val ctunesHelper by lazy { CtunesHelper(app, ContactBatch(app), AssignedContactsRepo(app), app.joltPreference) }
    private val screen get() = Intent(this, MainCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private val ringCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            if (call == ringing) stopRinging()
        }
    }

    private val redialCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            if (state != Call.STATE_DISCONNECTED) return
            val context = this@MyCallService
            // The counter only advances once redial is enabled and the cause is BUSY or ERROR.
            // With a stop value of 2, the first two such disconnects in a row redial, and the
            // third resets the count instead.
            if (app.joltPreference.prefs.getBoolean(getString(R.string.prefkey_redial_enable), false) &&
                call.details.disconnectCause.code in listOf(DisconnectCause.BUSY, DisconnectCause.ERROR) &&
                ++redials <= PermissionUtils.defaultRedialStop(context).toInt()
            ) scope.launch {
                // defaultRedialAfter is taken as seconds and turned into milliseconds. The redial
                // reuses the call's handle and phone account, so it goes out on the same SIM.
                delay(PermissionUtils.defaultRedialAfter(context).toLong() * 1000)
                getSystemService(TelecomManager::class.java).placeCall(call.details.handle,
                    Bundle().apply { putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, call.details.accountHandle) })
            } else redials = 0
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        hideOverlay()
        instance = null
        scope.cancel()
        super.onDestroy()
    }

    override fun onCallAdded(call: Call) {
        log("onCallAdded")
        // This is read before adding. A call already held means the new one arrives as call
        // waiting, which changes the sound chosen later.
        val waiting = CallManager.getInstance().call != null
        CallManager.getInstance().addCall(call)
        callAudioState?.let { CallStateHolder.audioState = it }
        val config = scope.async { ctunesHelper.getCallConfig(call) }.also { configs[call] = it }
        if (call.state != Call.STATE_RINGING) {
            call.registerCallback(redialCallback)
            // Calls not ringing when added skip the ringing path entirely, and only these are
            // watched for redial.
            return startActivity(screen)
        }
        ringing = call
        call.registerCallback(ringCallback)
        // The callback is registered before the coroutine runs, so an answer or hang-up during the
        // profile lookup already clears ringing.
        scope.launch { onIncomingCall(call, waiting, config) }
    }

    private suspend fun onIncomingCall(call: Call, waiting: Boolean, deferred: Deferred<CallScreenConfig?>) {
        val number = CallUtils.getNumber(call)
        val dao = AppDatabase.getInstance(this).profileDao()
        val profile = dao.getActiveProfile()?.takeIf { (it.startTime ?: 0) <= System.currentTimeMillis() }
        // action is the profile's index in profile_actions, or -1 with no profile or an unlisted
        // action. In the code, 0 shows the call silently, 1 vibrates, 2 rejects, 3 rejects with a
        // text message and -1 rings normally.
        val action = resources.getStringArray(R.array.profile_actions).indexOf(profile?.action)
        if (action >= 0) dao.insertManagedCall(ManagedCall(0, number,
            call.details.run { if (Build.VERSION.SDK_INT > 29) contactDisplayName else callerDisplayName },
            profile!!.name, profile.action, System.currentTimeMillis()))
        // An empty or missing reject message falls back to the default string. The text is only
        // sent when action is 3.
        if (action > 1) return call.reject(action == 3, profile!!.rejectMessage?.ifEmpty { null } ?: getString(R.string.profile_reject_message))
        val config = deferred.await()
        // If the call was answered or ended while the config was awaited, stopRinging has cleared
        // ringing and nothing is shown or played.
        if (ringing != call) return
        if (app.joltPreference.displayIncomingCallAsLabel() == getString(R.string.display_call_notification)) notify(call)
        else startActivity(screen)
        CallStatusDialog.loadStatus(number) {
            if (it != null) startActivity(Intent(this, CallStatusDialog::class.java).putExtra("PHONE_NUMBER", number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        if (action == 0) return
        // The pattern is no delay, then 1 s on and 1 s off, repeating from index 0 until
        // stopRinging cancels the vibrator.
        if (action == 1) return getSystemService(Vibrator::class.java).vibrate(longArrayOf(0, 1000, 1000), 0)
        val sound = app.joltPreference.prefs.getString("call_waiting_sound", null) ?: SoundFiles.DEFAULT
        val ringtones = JoltRingtoneHelper(this)
        // Checked in this order: the call-waiting tone from the app assets, then the config's
        // audio or system ringtone path, then its video file as the sound. Failing those, the
        // ringtone for the call's SIM is used, or the default ringtone when the call has no
        // account.
        val uri = when {
            waiting -> if (sound == "CALL_WAITING_NO_SOUND") return else "asset:///" + SoundFiles.assetName(sound)
            config?.ringingType == "RINGING_TYPE_AUDIO" || config?.ringingType == "RINGING_TYPE_SYSTEM" -> config.ringingMediaPath
            config?.ringingType == "RINGING_TYPE_VIDEO" -> config.mediaPath
            else -> (call.details.accountHandle?.let {
                // Below API 30 the phone account id keys the ringtone; from API 30 on, the SIM's
                // subscription id is used as a string.
                ringtones.getRingtoneUri(if (Build.VERSION.SDK_INT < 30) it.id else getSystemService(TelephonyManager::class.java).getSubscriptionId(it).toString())
            } ?: ringtones.getDefaultRingtoneUri()).toString()
        }
        ringer?.release()
        ringer = ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_NOTIFICATION_RINGTONE).build(), false)
            // A call-waiting tone plays once; a normal ring loops until stopRinging releases the
            // player.
            if (!waiting) repeatMode = Player.REPEAT_MODE_ALL
            setMediaItem(MediaItem.fromUri(uri!!))
            prepare()
            play()
        }
    }

    private fun notify(call: Call) {
        val notifications = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= 26) notifications.createNotificationChannel(
            NotificationChannel("calls", getString(R.string.display_call_notification), NotificationManager.IMPORTANCE_HIGH))
        // The request code is the action's length, 6 for answer and 7 for decline, so the two
        // PendingIntents differ. Both return through onStartCommand.
        fun action(name: String) = PendingIntent.getService(this, name.length, Intent(this, MyCallService::class.java).setAction(name), PendingIntent.FLAG_IMMUTABLE)
        notifications.notify(NOTIFICATION_ID, NotificationCompat.Builder(this, "calls").setSmallIcon(R.drawable.ic_fluent_call_24_regular)
            .setContentTitle(PhoneNumberUtilities.format(CallUtils.getNumber(call))).setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(this, 0, screen, PendingIntent.FLAG_IMMUTABLE))
            .addAction(0, getString(R.string.incall_answer), action("answer"))
            .addAction(0, getString(R.string.incall_decline), action("decline")).build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ringing?.let {
            // This only acts while a call rings. answer also opens the call screen, and any other
            // action rejects without a message.
            if (intent?.action == "answer") answer().also { startActivity(screen) } else it.reject(false, null)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    /**
     * Video state 0 answers as audio only. The result is null when nothing rings.
     */
    fun answer() = ringing?.answer(0)

    fun stopRinging() {
        ringing = null
        ringer?.release()
        ringer = null
        getSystemService(Vibrator::class.java).cancel()
        getSystemService(NotificationManager::class.java).cancel(NOTIFICATION_ID)
    }

    override fun onCallRemoved(call: Call) {
        log("onCallRemoved")
        configs.remove(call)
        CallManager.getInstance().removeCall(call)
        if (CallManager.getInstance().call == null) hideOverlay()
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState) {
        CallStateHolder.audioState = audioState
    }

    fun showOverlay() {
        if (overlay != null) return
        val view = LayoutInflater.from(this).inflate(R.layout.call_overlay, null)
        view.setOnClickListener(ViewClickListener(this, 1))
        // This is a wrap-content window that never takes focus, so input keeps going to whatever
        // is beneath it.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view, params)
        overlay = view
    }

    fun hideOverlay() {
        overlay?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        overlay = null
    }

    fun log(message: String) {
        Log.d("MyCallService", message)
    }

    companion object {
        const val NOTIFICATION_ID = 4
        /**
         * Set in onCreate and cleared in onDestroy, so readers must allow for null whenever the
         * service is not running.
         */
        var instance: MyCallService? = null
    }
}

/*
 * Shows the newest call from CallManager and finishes when there is none or when it disconnects.
 * The background comes from the config Deferred the in-call service stored for this call: a video
 * plays muted in a loop, and any other media loads as an image. Leaving the screen while a call is
 * held shows the service's overlay, and resuming removes it. Insets reach the root padding through
 * CallInsetsViewModel.
 */
package com.zenvovo.phoneapp.modules.incallui

import app.callbacks2.DispatchListener
import androidx.core.view.ViewCompat
import app.dialer.callbacks.DeferredAction
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.telecom.Call
import android.view.View
import app.utils.setVisible
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.phone.PhoneNumberUtilities
import calls.CallUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import com.zenvovo.phoneapp.modules.incallui.Fragments.DialpadFragment
import databinding.ActivityMainCallBinding
import incall.InCallFragment
import kotlinx.coroutines.launch

/**
 * The call screen: the current call's number over its background (image, or looping video; the in-call service's
 * CtunesHelper config) blurred as set (`call_screen_blur`), the in-call buttons and keypad.
 */
class MainCallActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainCallBinding
    val insetsViewModel: CallInsetsViewModel by viewModels()

    var callConfig: CallScreenConfig? = null
    var player: ExoPlayer? = null
    /**
     * call_screen_blur stores an index as a string: 0 means no blur, 1 a 10 px radius and 2 a 25
     * px radius. It is read once, on first use.
     */
    val blur by lazy { floatArrayOf(0f, 10f, 25f)[(application as AppClass).joltPreference.prefs.getString("call_screen_blur", "0")!!.toInt()] }

    private val canDrawOverlay by lazy { DeferredAction(this, 4)() as Boolean }

    private var call: Call? = null

    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            if (state == Call.STATE_DISCONNECTED) finish()
            // The answer button is visible only while the call rings; findViewById tolerates its
            // absence.
            findViewById<View>(R.id.answer_button)?.setVisible(state == Call.STATE_RINGING)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(this, 0))
        insetsViewModel.insets.observe(this) { binding.root.setPadding(0, it.first, 0, it.second) }
        // This runs only on first creation. After recreation the fragment manager restores
        // InCallFragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.in_call_buttons, InCallFragment()).commit()
        }
        // With no call the activity finishes at once, and no callback is registered.
        val call = CallManager.getInstance().call ?: return finish()
        this.call = call
        call.registerCallback(callCallback)
        binding.number.text = PhoneNumberUtilities.format(CallUtils.getNumber(call))
        // RenderEffect needs API 31, so older devices show the background unblurred. One effect is
        // applied to both the image and the video view.
        if (blur > 0 && Build.VERSION.SDK_INT >= 31) RenderEffect.createBlurEffect(blur, blur, Shader.TileMode.CLAMP).let {
            binding.background.setRenderEffect(it)
            binding.video.setRenderEffect(it)
        }
        lifecycleScope.launch {
            // The result is null when the service is gone, the call has left configs, or no config
            // was found; the background then stays as laid out.
            val config = MyCallService.instance?.configs?.get(call)?.await().also { callConfig = it } ?: return@launch
            if (config.mediaType == "MEDIA_VIDEO") player = ExoPlayer.Builder(this@MainCallActivity).build().apply {
                binding.video.setVisible(true)
                setVideoTextureView(binding.video)
                // Muted because any ringing sound comes from the service's own player.
                volume = 0f
                repeatMode = Player.REPEAT_MODE_ALL
                setMediaItem(MediaItem.fromUri(config.mediaPath!!))
                prepare()
                play()
            } else config.mediaPath?.let { Glide.with(this@MainCallActivity).load(it).into(binding.background) }
        }
    }

    override fun onDestroy() {
        call?.unregisterCallback(callCallback)
        player?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MyCallService.instance?.hideOverlay()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (CallManager.getInstance().call != null && canDrawOverlay) MyCallService.instance?.showOverlay()
    }

    fun showDialpad() {
        // The keypad is put on the back stack, so Back removes it before leaving the call screen.
        supportFragmentManager.beginTransaction().add(R.id.dialpad_container, DialpadFragment()).addToBackStack("dialpad").commit()
    }
}

package com.zenvovo.phoneapp.modules.incallui

import app.callbacks2.DispatchListener
import androidx.core.view.ViewCompat
import app.dialer.callbacks.DeferredAction
import android.os.Bundle
import android.telecom.Call
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.call.config.CtunesHelper
import app.phone.PhoneNumberUtilities
import calls.CallUtils
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.repo.AssignedContactsRepo
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import com.zenvovo.phoneapp.modules.dialer.services.MyCallService
import com.zenvovo.phoneapp.modules.incallui.Fragments.DialpadFragment
import contacts.ContactBatch
import databinding.ActivityMainCallBinding
import incall.InCallFragment
import kotlinx.coroutines.launch

/** The call screen: the current call's number over its background (CtunesHelper), the in-call buttons and keypad. */
class MainCallActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainCallBinding
    val insetsViewModel: CallInsetsViewModel by viewModels()

    var callConfig: CallScreenConfig? = null

    private val ctunesHelper by lazy {
        val app = application as AppClass
        CtunesHelper(app, ContactBatch(app), AssignedContactsRepo(app), app.joltPreference)
    }

    private val canDrawOverlay by lazy { DeferredAction(this, 4)() as Boolean }

    private var call: Call? = null

    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            if (state == Call.STATE_DISCONNECTED) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(this, 0))
        insetsViewModel.insets.observe(this) { binding.root.setPadding(0, it.first, 0, it.second) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.in_call_buttons, InCallFragment()).commit()
        }
        val call = CallManager.getInstance().call ?: return finish()
        this.call = call
        call.registerCallback(callCallback)
        binding.number.text = PhoneNumberUtilities.format(CallUtils.getNumber(call))
        lifecycleScope.launch {
            callConfig = ctunesHelper.getCallConfig(call)
            callConfig?.mediaPath?.let { Glide.with(this@MainCallActivity).load(it).into(binding.background) }
        }
    }

    override fun onDestroy() {
        call?.unregisterCallback(callCallback)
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
        supportFragmentManager.beginTransaction().add(R.id.dialpad_container, DialpadFragment()).addToBackStack("dialpad").commit()
    }
}

/*
 * Runs the call status screen in two stages: a phone verification group first, then the status
 * group once a phone number is stored in prefs. Verification runs in SmsVerificationFirebase with
 * the typed number, and its result goes to CallStatusResultListener. The public progress, error
 * and openNext methods switch which views are visible.
 */
package com.zenvovo.phoneapp.ui.activities.callstatus

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks2.CallStatusResultListener
import app.calls.DispatchingClickListener
import app.utils.hide
import app.utils.setVisible
import app.utils.show
import base.ActivityHost
import callstatus.CallStatusDialog
import com.zenvovo.phoneapp.data.model.CallStatus
import com.zenvovo.phoneapp.modules.verification.SmsVerificationFirebase
import databinding.CallStatusIntroBinding

/**
 * Call status: verify the phone number by SMS once, then set the status (an emoji and a text) that the people
 * called see during the call.
 */
class CallStatusIntro : ActivityHost() {

    lateinit var ui: CallStatusIntroBinding

    /**
     * Shown until a stored status loads, and kept when none is found.
     */
    var callStatus = CallStatus("\u26a1", "Click 'Update Status'")

    /**
     * Each result is passed to a new CallStatusResultListener.
     */
    private val verifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        CallStatusResultListener(this).onActivityResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = CallStatusIntroBinding.inflate(layoutInflater)
        setContentView(ui.root)
        ui.verify.setOnClickListener {
            // The typed number is trimmed of surrounding spaces before it is sent.
            verifyLauncher.launch(Intent(this, SmsVerificationFirebase::class.java)
                .putExtra("PHONE_NUMBER", ui.phoneInput.text.toString().trim()))
        }
        ui.setStatus.setOnClickListener(DispatchingClickListener(this, 4))
        updateStatus()
        // A number already stored skips straight to the status stage.
        if (prefs.phoneNumber().isNotEmpty()) openNext()
    }

    fun updateStatus() {
        // Loads the status for the stored number; a null result keeps the previous callStatus, so
        // the views are always filled.
        CallStatusDialog.loadStatus(prefs.phoneNumber()) { status ->
            if (status != null) callStatus = status
            ui.emoji.text = callStatus.emoji
            ui.status.text = callStatus.status
        }
    }

    fun openNext() {
        ui.verifyGroup.hide()
        ui.statusGroup.show()
    }

    /**
     * Hides any earlier error while work runs; showError does the reverse.
     */
    fun showProgress() {
        ui.error.hide()
        ui.progress.show()
    }

    fun hideProgress() = ui.progress.hide()

    fun showError(message: String) {
        ui.progress.hide()
        ui.error.text = message
        ui.error.setVisible(true)
    }
}

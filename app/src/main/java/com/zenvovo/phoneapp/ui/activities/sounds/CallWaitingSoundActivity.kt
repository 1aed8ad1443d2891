/*
 * Shows every sound in SoundFiles.sounds as a radio button and checks the stored
 * call_waiting_sound, or SoundFiles.DEFAULT when none is stored. Choosing another sound stops any
 * preview and updates selectedSound. The preview button goes to DialogClickListener kind 2 and
 * save goes to ShortcutClickListener kind 4.
 */
package com.zenvovo.phoneapp.ui.activities.sounds

import app.calls.DialogClickListener
import app.calls.ShortcutClickListener
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import app.databinding.ActivityCallWaitingSoundBinding
import app.utils.SoundFiles
import base.ActivityHost
import com.google.android.exoplayer2.ExoPlayer
import com.zenvovo.phoneapp.R

/**
 * The sound played when a second call waits: one choice per sound, a preview toggle
 * (DialogClickListener kind 2) and save (ShortcutClickListener kind 4, preference `call_waiting_sound`).
 */
class CallWaitingSoundActivity : ActivityHost() {

    lateinit var binding: ActivityCallWaitingSoundBinding
    var player: ExoPlayer? = null

    /**
     * The stored choice when the screen opened. selectedSound starts equal to it and then follows
     * the radio buttons.
     */
    lateinit var callWaitingSound: String

    var selectedSound = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallWaitingSoundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar, getString(R.string.call_waiting_sound))
        callWaitingSound = preferences().inner.getString("call_waiting_sound", null) ?: SoundFiles.DEFAULT
        selectedSound = callWaitingSound
        for ((key, name) in SoundFiles.sounds) {
            binding.sounds.addView(RadioButton(this).apply {
                id = View.generateViewId()
                setText(name)
                isChecked = key == selectedSound
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        // A running preview of the old sound stops before the new key is taken.
                        stopPlayer()
                        selectedSound = key
                    }
                }
            })
        }
        binding.actionButton.setOnClickListener(DialogClickListener(this, 2))
        binding.save.setOnClickListener(ShortcutClickListener(this, 4))
    }

    /**
     * Releases and drops the player, then resets the button label to Preview. With no player it
     * only resets the label.
     */
    fun stopPlayer() {
        player?.release()
        player = null
        binding.actionButton.setText(R.string.preview)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends any preview.
        stopPlayer()
    }
}

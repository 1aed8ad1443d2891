/*
 * Builds the style list from two parallel string arrays and shows it vertically. The adapter gets
 * appPrefs, and it reports selections through StyleSelectCallback.
 */
package com.zenvovo.phoneapp.ui.activities.morecustomization

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CallButtonStyleAdapter
import base.ActivityHost
import callbacks.StyleSelectCallback
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.CallButtonStyle

/** The call-button-style chooser: the chosen style's name is stored as `call_button_style`. */
class CallButtonStyleActivity : ActivityHost() {

    lateinit var adapter: CallButtonStyleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_list)
        setupToolbar(findViewById(R.id.m_toolbar), getString(R.string.call_button_style_title))
        val names = resources.getStringArray(R.array.call_button_style_names)
        val info = resources.getStringArray(R.array.call_button_style_info)
        // Names and info are paired by index. call_button_style_info must have at least as many
        // entries as call_button_style_names, or info[it] throws while the list is built.
        val styles = ArrayList(names.indices.map { CallButtonStyle(names[it], info[it]) })
        adapter = CallButtonStyleAdapter(appPrefs, styles, this, StyleSelectCallback(this))
        findViewById<RecyclerView>(R.id.list).also { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter }
    }
}

/*
 * Lists the answering styles by their localized names and saves the one the user checks. Each
 * row's Style carries the label text in key. onStyleChecked maps that label back to the preference
 * key through KEYS before writing ans_style, so KEYS is the only link between what is shown and
 * what is stored.
 */
package com.zenvovo.phoneapp.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AnsweringStyleAdapter
import base.ActivityHost
import com.zenvovo.phoneapp.R

/** The answering-style chooser: the chosen style is stored by its key under `ans_style`. */
class AnsweringStyle : ActivityHost() {

    data class Style(val key: String, val description: String)

    private lateinit var adapter: AnsweringStyleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_list)
        setupToolbar(findViewById(R.id.m_toolbar), getString(R.string.answering_style_title))
        // Style.key here is the label text, not the preference key; description is left empty.
        adapter = AnsweringStyleAdapter(ArrayList(KEYS.map { Style(getString(it.second), "") }), this) { style, _ -> onStyleChecked(style) }
        findViewById<RecyclerView>(R.id.list).also { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onStyleChecked(style: Style) {
        // first throws if no entry's label equals style.key, so every row must come from KEYS.
        val key = KEYS.first { getString(it.second) == style.key }.first
        // Nothing is written when the choice is unchanged; with no stored value, the default
        // AS_MATERIAL_3 counts as chosen, so checking its row does nothing.
        if (appPrefs.prefs.getString("ans_style", "AS_MATERIAL_3") == key) return
        appPrefs.prefs.edit().putString("ans_style", key).apply()
        // Rebinds every row, so each row can reflect the new preference.
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Pairs of preference key and label resource; the labels must differ, since the label text
         * is how a checked row is mapped back to its key.
         */
        val KEYS = listOf(
            "AS_DEFAULT" to R.string.answer_style_1, "AS_GOOGLE_L" to R.string.answer_style_2, "AS_ASUS" to R.string.answer_style_3,
            "AS_HUAWEI" to R.string.answer_style_4, "AS_IPHONE" to R.string.answer_style_5, "AS_SAMSUNG" to R.string.answer_style_6,
            "AS_SIMPLE_YOU" to R.string.answer_style_7, "AS_SWIPE" to R.string.answer_style_8, "AS_MATERIAL_3" to R.string.answer_style_9
        )
    }
}

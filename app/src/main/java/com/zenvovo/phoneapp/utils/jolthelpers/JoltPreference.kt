package com.zenvovo.phoneapp.utils.jolthelpers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenvovo.phoneapp.R
import utils.prefs

/** The app's settings over its one preference store. The app holds one instance (AppClass.joltPreference). */
class JoltPreference(private val context: Context) {

    val sharedPreferences: SharedPreferences = context.prefs()
    val prefs get() = sharedPreferences
    val inner get() = sharedPreferences
    val preferences get() = sharedPreferences
    val gson = Gson()

    /** Limited until a purchase is stored. */
    fun isLimited() = sharedPreferences.getString("is_user_purchased", "").isNullOrEmpty()

    fun setActive(active: Boolean) = sharedPreferences.edit().putBoolean("IS_ACTIVE", active).apply()

    fun isCallBackgroundEnabled() = sharedPreferences.getBoolean("call_background", true)

    fun getCallButtonStyleName(): String = sharedPreferences.getString("call_button_style", "") ?: ""

    /** How the dialer's lists look: 0 with photos, [LIST_STYLE_COMPACT] without. */
    fun listStyle() = sharedPreferences.getInt("list_style", 0)

    fun setListStyle(style: Int) = sharedPreferences.edit().putInt("list_style", style).apply()

    fun setDefaultTab(id: Int) = sharedPreferences.edit().putInt("DEFAULT_TAB", id).apply()

    fun accentPreference() = Accent(sharedPreferences.getInt(context.getString(R.string.accent_color_key), 0))

    class Accent(val index: Int)

    companion object {
        const val LIST_STYLE_COMPACT = 1
    }

    fun displayIncomingCallAsLabel(): CharSequence =
        sharedPreferences.getString("display_incoming_call_as", null) ?: context.getString(R.string.display_call_full_screen)
}

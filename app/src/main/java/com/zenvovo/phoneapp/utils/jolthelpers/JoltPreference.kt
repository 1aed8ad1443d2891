/*
 * Wraps the app's shared preferences in typed getters and setters, each tied to a fixed key and a
 * default used when the key is absent. List and object settings (tabs, speed dials, referral info)
 * are stored as Gson JSON strings and parsed on every read. Each read therefore returns a fresh
 * object, and changes to it persist only through the matching save. Writes use apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.zenvovo.phoneapp.utils.jolthelpers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.SpeedDial
import model.SelectableItem
import com.zenvovo.phoneapp.data.model.ReferralInfo
import helpers.DriveAccount
import utils.prefs

/** The app's settings over its one preference store. The app holds one instance (AppClass.joltPreference). */
class JoltPreference(private val context: Context) {

    val sharedPreferences: SharedPreferences = context.prefs()
    /**
     * prefs, sharedPrefs, inner and preferences all return the same store as sharedPreferences.
     */
    val prefs get() = sharedPreferences
    val sharedPrefs get() = sharedPreferences
    val inner get() = sharedPreferences
    val preferences get() = sharedPreferences
    val gson = Gson()

    /**
     * True unless a non-empty string is stored under is_user_purchased.
     */
    fun isLimited() = sharedPreferences.getString("is_user_purchased", "").isNullOrEmpty()

    fun phoneNumber(): String = sharedPreferences.getString("CS_PHONE_NUMBER", "") ?: ""

    fun savePhoneNumber(number: String) = sharedPreferences.edit().putString("CS_PHONE_NUMBER", number).apply()

    fun setActive(active: Boolean) = sharedPreferences.edit().putBoolean("IS_ACTIVE", active).apply()

    fun isCallBackgroundEnabled() = sharedPreferences.getBoolean("call_background", true)

    fun getCallButtonStyleName(): String = sharedPreferences.getString("call_button_style", "") ?: ""

    fun listStyle() = sharedPreferences.getInt("list_style", 0)

    fun setListStyle(style: Int) = sharedPreferences.edit().putInt("list_style", style).apply()

    fun setDefaultTab(id: Int) = sharedPreferences.edit().putInt("DEFAULT_TAB", id).apply()

    val defaultTabId get() = R.id.tab_recents

    /**
     * With nothing saved, this yields five tabs in the order keypad, recents, contacts, groups,
     * notes, with keypad disabled. A saved list replaces that whole default.
     */
    fun tabs(): MutableList<SelectableItem> = sharedPreferences.getString("TABS", null)
        ?.let { gson.fromJson(it, Array<SelectableItem>::class.java).toMutableList() }
        ?: mutableListOf(SelectableItem(R.id.tab_keypad, enabled = false), SelectableItem(R.id.tab_recents), SelectableItem(R.id.tab_contacts),
            SelectableItem(R.id.tab_groups), SelectableItem(R.id.tab_notes))

    fun saveTabs(tabs: List<SelectableItem>) = sharedPreferences.edit().putString("TABS", gson.toJson(tabs)).apply()

    /**
     * The default is nine entries, SpeedDial(1) through SpeedDial(9).
     */
    fun speedDials(): MutableList<SpeedDial> = sharedPreferences.getString("speed_dial", null)
        ?.let { gson.fromJson(it, Array<SpeedDial>::class.java).toMutableList() }
        ?: (1..9).map { SpeedDial(it) }.toMutableList()

    /**
     * The key comes from a string resource rather than a literal; the index is 0 when unset.
     */
    fun accentPreference() = Accent(sharedPreferences.getInt(context.getString(R.string.accent_color_key), 0))

    class Accent(val index: Int)

    companion object {
        const val LIST_STYLE_COMPACT = 1
    }

    fun displayIncomingCallAsLabel(): CharSequence =
        sharedPreferences.getString("display_incoming_call_as", null) ?: context.getString(R.string.display_call_full_screen)

    fun driveAccount(): DriveAccount? = sharedPreferences.getString("DRIVE_ACCOUNT_EMAIL", null)
        ?.let { DriveAccount(it, sharedPreferences.getString("DRIVE_ACCOUNT_NAME", null)) }

    /**
     * Passing null stores null strings, which SharedPreferences treats as removing those keys, so
     * driveAccount() then returns null. DRIVE_AUTHORIZED records whether an account was given.
     */
    fun setDriveAccount(account: DriveAccount?) = sharedPreferences.edit()
        .putString("DRIVE_ACCOUNT_EMAIL", account?.profile()?.email())
        .putString("DRIVE_ACCOUNT_NAME", account?.profile()?.name())
        .putBoolean("DRIVE_AUTHORIZED", account != null).apply()

    /**
     * Setting null stores the JSON text null, which the getter parses back to null.
     */
    var referralInfo: ReferralInfo?
        get() = sharedPreferences.getString("REFERRAL_INFO", null)?.let { gson.fromJson(it, ReferralInfo::class.java) }
        set(value) = sharedPreferences.edit().putString("REFERRAL_INFO", gson.toJson(value)).apply()
}

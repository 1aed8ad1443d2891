/*
 * Hosts the settings screens in one container. onPreferenceStartFragment stores each opened
 * screen's preference title as the back-stack entry name. handleBackStackChange puts the top
 * entry's name in the toolbar, or the settings title when the stack is empty. It runs once from
 * onCreate and again on every back-stack change through BackStackListener.
 */
package com.zenvovo.phoneapp.modules.dialer.activities

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dialer.handlers.BackStackListener
import base.ActivityHost
import com.zenvovo.phoneapp.R

/**
 * The settings host, opened from the dialer's settings menu item. It shows the root settings screen;
 * a preference that names a fragment opens that screen in its place, on the back stack, and the
 * toolbar shows the title of the screen on top.
 */
class MySettingsActivity : ActivityHost(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_settings)
        setupToolbar(findViewById(R.id.toolbar), getString(R.string.settings))
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        // Called directly as well as by the listener, so the title is right after a recreation
        // that restores a non-empty back stack.
        handleBackStackChange()
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // Only reached for preferences that name a fragment class, which fragmentFactory then
        // instantiates; the preference's extras become its arguments.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, pref.fragment!!)
        fragment.arguments = pref.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .addToBackStack(pref.title?.toString())
            .commit()
        return true
    }

    fun handleBackStackChange() {
        val count = supportFragmentManager.backStackEntryCount
        supportActionBar?.title =
            if (count == 0) getString(R.string.settings) else supportFragmentManager.getBackStackEntryAt(count - 1).name
    }
}

/*
 * Hosts the preference screen from R.xml.contact_avatar below the titled screen's toolbar.
 */
package com.zenvovo.phoneapp.ui.activities.morecustomization

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.TitledScreen

/** Opened from appearance settings ("contact_avatar"): how a contact without a photo is drawn ("avatar_style", "avatar_color"). */
class ContactAvatarActivity : TitledScreen(R.string.contact_avatar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findViewById<View>(R.id.toolbar).parent as View).id = R.id.settings_container
        // The toolbar's parent first takes the settings_container id, so the fragment lands beside
        // the toolbar. The fragment is added only on a fresh start, because after recreation the
        // fragment manager restores Choices and a second add would stack a copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.settings_container, Choices()).commit()
    }

    class Choices : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = setPreferencesFromResource(R.xml.contact_avatar, rootKey)
    }
}

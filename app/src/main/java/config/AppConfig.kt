/*
 * Holds app-wide defaults for call screen configs and icons. It also reads voicemail settings from
 * the preference store of ApplicationHolder.application, returning false or null when no
 * application is set.
 */
package config

import app.ApplicationHolder
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import utils.prefs

object AppConfig {

    val freeIconIds = listOf(0)

    val voiceMailSupport get() = VoiceMailSupport

    fun defaultConfig() = CallScreenConfig()

    fun defaultCallScreenConfig() = defaultConfig().apply {
        // An android.resource URI built from the package name and the drawable's resource id. Each
        // call builds a new config.
        previewImage = "android.resource://com.zenvovo.phoneapp/" + R.drawable.ic_baseline_photo_24
    }

    object VoiceMailSupport {

        fun isEnabled() = ApplicationHolder.application?.prefs()?.getBoolean("VOICEMAIL_SETTING", false) ?: false

        fun getVoiceMailNumber(): String? = ApplicationHolder.application?.prefs()?.getString("SELECTED_CATEGORY", null)
    }
}

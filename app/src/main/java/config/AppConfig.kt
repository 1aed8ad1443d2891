package config

import app.ApplicationHolder
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import utils.prefs

object AppConfig {

    /** App icons that need no purchase: the default icon. */
    val freeIconIds = listOf(0)

    val voiceMailSupport get() = VoiceMailSupport

    /** The call screen of a number with no assignment of its own: no media, the default look. */
    fun defaultConfig() = CallScreenConfig()

    /** The preview of the call screen shown where nothing is assigned: the app's own picture. */
    fun defaultCallScreenConfig() = defaultConfig().apply {
        previewImage = "android.resource://com.zenvovo.phoneapp/" + R.drawable.ic_baseline_photo_24
    }

    object VoiceMailSupport {

        /** Set once the user confirms the voicemail prompt of the auto-redial setting. */
        fun isEnabled() = ApplicationHolder.application?.prefs()?.getBoolean("VOICEMAIL_SETTING", false) ?: false

        /** The name of the call-screen category the user picked, or null before any pick. */
        fun getVoiceMailNumber(): String? = ApplicationHolder.application?.prefs()?.getString("SELECTED_CATEGORY", null)
    }
}

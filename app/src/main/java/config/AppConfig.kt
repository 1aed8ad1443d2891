package config

import app.ApplicationHolder
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import utils.prefs

object AppConfig {

    /** App icons that need no purchase: the default icon. */
    val freeIconIds = listOf(0)

    val voiceMailSupport get() = VoiceMailSupport

    /** The call screen of a number with no assignment of its own: no media, the default look. */
    fun defaultConfig() = CallScreenConfig()

    object VoiceMailSupport {

        /** Set once the user confirms the voicemail prompt of the auto-redial setting. */
        fun isEnabled() = ApplicationHolder.application?.prefs()?.getBoolean("VOICEMAIL_SETTING", false) ?: false

        /** The name of the call-screen category the user picked, or null before any pick. */
        fun getVoiceMailNumber(): String? = ApplicationHolder.application?.prefs()?.getString("SELECTED_CATEGORY", null)
    }
}

package config

import app.ApplicationHolder
import utils.prefs

object AppConfig {

    /** App icons that need no purchase: the default icon. */
    val freeIconIds = listOf(0)

    val voiceMailSupport get() = VoiceMailSupport

    object VoiceMailSupport {

        /** Set once the user confirms the voicemail prompt of the auto-redial setting. */
        fun isEnabled() = ApplicationHolder.application?.prefs()?.getBoolean("VOICEMAIL_SETTING", false) ?: false

        /** The name of the call-screen category the user picked, or null before any pick. */
        fun getVoiceMailNumber(): String? = ApplicationHolder.application?.prefs()?.getString("SELECTED_CATEGORY", null)
    }
}

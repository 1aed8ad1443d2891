/*
 * Stores and applies the app's interface locale. The choice is saved as a language tag in the
 * app's preferences and read back by getCurrentLocale. setLocale applies it to the process default
 * and to this context's resources, and can restart the app afterwards.
 */
package language

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.zenvovo.phoneapp.R
import java.util.Locale
import utils.prefs

/** The app's interface language: the user's choice among the supported locales, stored under "app_language". */
class LanguageHelper(private val context: Context) {

    /**
     * Without a saved choice, the JVM default locale is returned.
     */
    fun getCurrentLocale(): Locale =
        context.prefs().getString(KEY, null)?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    /**
     * Each entry of the array is parsed as a language tag.
     */
    fun getSupportedLocales(): List<Locale> =
        context.resources.getStringArray(R.array.supported_languages).map { Locale.forLanguageTag(it) }

    @Suppress("DEPRECATION")
    fun setLocale(locale: Locale, restartApp: Boolean) {
        // Saved first, so a restarted app reads the new choice.
        context.prefs().edit().putString(KEY, locale.toLanguageTag()).apply()
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration).apply { setLocale(locale) }
        // Applies the locale to this context's resources through the deprecated
        // updateConfiguration call.
        resources.updateConfiguration(config, resources.displayMetrics)
        if (restartApp) {
            // With no launch intent, the method returns after the locale has been saved and
            // applied.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK removes the
            // current task's activities so the app starts afresh.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    private companion object {
        const val KEY = "app_language"
    }
}

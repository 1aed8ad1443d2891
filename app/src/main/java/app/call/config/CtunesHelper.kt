/*
 * Picks the call-screen configuration for a call and keeps one configuration per caller key, so
 * each key is loaded and logged to analytics once. getCallConfig checks the background preference,
 * fills in a default configuration and turns the call into a key. Under a lock it then either
 * returns the cached entry or marks the key as loading. The load runs outside the lock, and
 * afterwards the key is unmarked and the result stored through recordConfigPlayed under the same
 * lock. An exception clears the loading mark and falls back to the default.
 */
package app.call.config

import analytics.AnalyticsEvent
import android.content.Context
import android.telecom.Call
import calls.CallUtils
import com.zenvovo.phoneapp.data.repo.AssignedContactsRepo
import com.zenvovo.phoneapp.modules.dialer.models.CallScreenConfig
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.zenvovo.phoneapp.utils.utilities.DhunUtil
import utils.AppUtils
import contacts.ContactBatch
import phone.NumberNormalizer
import config.AppConfig
import unnamed.EventLogger
import java.util.HashMap
import java.util.LinkedHashSet

class CtunesHelper(
    private val context: Context,
    private val contentSource: ContactBatch,
    private val contactsRepo: AssignedContactsRepo,
    private val preferences: JoltPreference
) {

    /**
     * Guards configCache and loadingKeys; recordConfigPlayed does not take it itself, and
     * getCallConfig calls it while holding it.
     */
    private val lock = Any()

    companion object {
        // Numbers that normalise to six characters or fewer share one fallback key.
        fun sanitizeKey(key: String): String {
            val safeKey = NumberNormalizer.normalize(key)
            // A null result and a short one both fall back, so a number that normalises to five
            // digits shares a key with one that fails to normalise.
            return if (safeKey == null || safeKey.length <= 6) "xyz" else safeKey
        }
    }

    /**
     * Default configuration, fetched by the first getCallConfig that gets past the preference
     * check; it is the base passed to each load and the result on errors.
     */
    private var cachedConfig: CallScreenConfig? = null
    private val configCache = HashMap<String, CallScreenConfig>()
    /**
     * Keys whose load is in progress; a second request for one of them gets null instead of
     * waiting.
     */
    private val loadingKeys = LinkedHashSet<String>()

    /**
     * Stores config only when the key has no entry yet, and only then logs a played event, so
     * repeat calls for a key log no further event. Example: a custom-assigned, non-category config
     * with mediaType "MEDIA_VIDEO" and isGroup set logs "PLAYED_VIDEO_CUST_GROUP"; the same config
     * not custom-assigned logs "PLAYED_VIDEO".
     */
    fun recordConfigPlayed(key: String, config: CallScreenConfig) {
        if (configCache[key] == null) {
            configCache[key] = config

            if (config.customAssigned) {
                if (config.contactImageBackground) {
                    EventLogger.logEvent("PLAYED_CONTACT_IMAGE", 1)
                } else if (config.type == "CB_CATEGORY") {
                    val baseName = if (config.isVideoCategory) "PLAYED_CATEGORY_CUST_VIDEO" else "PLAYED_CATEGORY_CUST"
                    AppUtils.logEvent(AnalyticsEvent(baseName + if (config.isGroup) "_GROUP" else "", 1))
                } else {
                    val baseName = when (config.mediaType) {
                        "MEDIA_AUDIO" -> "PLAYED_AUDIO_CUST"
                        "MEDIA_IMAGE" -> "PLAYED_IMAGE_CUST"
                        "MEDIA_VIDEO" -> "PLAYED_VIDEO_CUST"
                        else -> ""
                    }
                    AppUtils.logEvent(AnalyticsEvent(baseName + if (config.isGroup) "_GROUP" else "", 1))
                }
            } else {
                if (config.type == "CB_CATEGORY") {
                    EventLogger.logEvent(if (config.isVideoCategory) "PLAYED_CATEGORY_VIDEO" else "PLAYED_CATEGORY", 1)
                } else {
                    val baseName = when (config.mediaType) {
                        "MEDIA_AUDIO" -> "PLAYED_AUDIO"
                        "MEDIA_IMAGE" -> "PLAYED_IMAGE"
                        "MEDIA_VIDEO" -> "PLAYED_VIDEO"
                        else -> ""
                    }
                    EventLogger.logEvent(baseName, 1)
                }
            }
        }
        AppUtils.log("Call Config - List Latest - $configCache")
    }

    suspend fun getCallConfig(call: Call?): CallScreenConfig? {
        if (!preferences.isCallBackgroundEnabled()) {
            EventLogger.logEvent("PLAYED_BACKGROUND_DISABLED", 1)
            return null
        }

        try {
            if (cachedConfig == null) {
                cachedConfig = AppConfig.defaultConfig()
            }

            // A null call gets the default with no key, cache entry or loading mark.
            if (call == null) return cachedConfig!!

            val key = sanitizeKey(
                if (call.details.hasProperty(Call.Details.PROPERTY_CONFERENCE)) "conference_call"
                else sanitizeKey(CallUtils.getNumber(call))
            )

            synchronized(lock) {
                if (configCache.containsKey(key)) {
                    return configCache[key]
                }
                if (loadingKeys.contains(key)) {
                    AppUtils.log("Already loading call config for $key, skipping duplicate load.")
                    return null
                }
                loadingKeys.add(key)
            }

            // Runs outside the lock, so lookups for other keys are not held up while this key
            // loads.
            val config = DhunUtil.loadCallConfig(context, contentSource, key, cachedConfig!!, contactsRepo)
            synchronized(lock) {
                loadingKeys.remove(key)
                recordConfigPlayed(key, config)
            }

            return config
        } catch (e: Exception) {
            e.printStackTrace()

            synchronized(lock) {
                // The key from the try block is out of scope here, so it is rebuilt; removing a
                // key that was never added changes nothing.
                val activeKey = if (call != null) {
                    sanitizeKey(
                        if (call.details.hasProperty(Call.Details.PROPERTY_CONFERENCE)) "conference_call"
                        else sanitizeKey(CallUtils.getNumber(call))
                    )
                } else null
                activeKey?.also { loadingKeys.remove(it) }
            }

            return cachedConfig
        }
    }
}

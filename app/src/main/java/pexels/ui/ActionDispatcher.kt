/*
 * Routes callbacks from several screens through one two-argument function, picking the behaviour
 * by an integer kind fixed at construction. Each call casts the host and both arguments to the
 * types its kind expects, so the caller must pair kind, host and argument types or the casts
 * throw. Kinds 0 and 2 open a web page, kind 1 opens the video picker or the full-screen viewer,
 * and every other value updates tab selection.
 */
package pexels.ui

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.pexels.ui.activities.PexelVideoPicker
import com.zenvovo.phoneapp.ui.activities.background.AddCategoriesVideos
import com.zenvovo.phoneapp.ui.activities.background.FullscreenImageViewer
import com.zenvovo.phoneapp.ui.activities.morecustomization.TabsActivity
import android.content.Intent
import base.ActivityHost
import models.PexelsPhotoDetail
import utils.AppUtils.openUrl
import constants.UrlDefaults
import utils.ActivityUtils
import unnamed.EventLogger
import model.SelectableItem

/** Single two-argument function that routes typed actions to the right host activity. */
@Suppress("UNCHECKED_CAST", "SpellCheckingInspection")
internal class ActionDispatcher(
    private val target: ActivityHost,
    private val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * The meaning of p1 and p2 depends on kind: an action string and photo detail for kinds 0 and
     * 2, an action string and position for kind 1, and a selectable item and checked flag
     * otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            KIND_PEXELS -> {
                val activity = target as PexelVideoPicker
                val type = p1 as String
                val data = p2 as PexelsPhotoDetail?
                if (data == null) return
                if (type == "OPEN_PROFILE") {
                    openUrl(activity, data.photographerUrl ?: "")
                } else openUrl(activity, "https://www.pexels.com")
            }
            KIND_ADD_CAT -> {
                val activity = target as AddCategoriesVideos
                val e = p1 as String
                val i = p2 as Int
                if (e == "CAT_ADD") {
                    if (activity.categoryName.isEmpty()) {
                        ActivityUtils.hideKeyboard(activity)
                        ActivityUtils.showToast(activity, activity.getString(R.string.err_enter_cat_name))
                    } else {
                        // The picker launches only while fewer than 10 videos are added, and it
                        // receives the same cap of 10 as MAX_VIDEOS. At 10 or more, a toast
                        // formatted with 10 is shown instead.
                        if (activity.addedVideos.size < 10) {
                            val intent = Intent(activity, PexelVideoPicker::class.java)
                            intent.putExtra("CAT_NAME", activity.categoryName)
                            intent.putExtra("MAX_VIDEOS", 10)
                            activity.videoPickerLauncher.launch(intent)
                        } else {
                            ActivityUtils.showToast(activity, activity.getString(R.string.only_allowed_n_WALLS, 10))
                        }
                    }
                } else {
                    val intent = Intent(activity, FullscreenImageViewer::class.java)
                    intent.putExtra("images", ArrayList(activity.imageUrls))
                    // Any action other than CAT_ADD opens the viewer over a copy of imageUrls,
                    // starting at i - 1. For example, a position of 3 starts at index 2.
                    intent.putExtra("start_position", i - 1)
                    intent.putExtra("should_center_crop", true)
                    activity.startActivity(intent)
                }
            }
            KIND_FS -> {
                val activity = target as FullscreenImageViewer
                val type = p1 as String
                val data = p2 as PexelsPhotoDetail?
                if (type == "OPEN_PROFILE") {
                    // Unlike kind 0, a null detail here still opens a page and falls back to
                    // UrlDefaults.DEFAULT_URL.
                    val url = data?.photographerUrl ?: UrlDefaults.DEFAULT_URL
                    openUrl(activity, url)
                } else openUrl(activity, UrlDefaults.DEFAULT_URL)
            }
            else -> {
                val activity = target as TabsActivity
                val item = p1 as SelectableItem
                val isChecked = p2 as Boolean
                val tabId = item.id
                EventLogger.logEvent("TABS_${tabId}_$isChecked", 1)
                val tabs = activity.tabs
                tabs.forEach { if (tabId == it.id) it.isSelected = isChecked }
                activity.joltPreference().saveTabs(tabs)
                val stored = activity.joltPreference()
                val defaultFallback = stored.defaultTabId
                val current = stored.prefs.getInt("DEFAULT_TAB", defaultFallback)

                // If the toggled tab is the stored default (read from DEFAULT_TAB, falling back to
                // defaultTabId) and it is now unselected, the first still-selected tab becomes the
                // default. If no tab remains selected, the default is left unchanged.
                if (tabId == current && !item.isSelected) {
                    tabs.firstOrNull { it.isSelected }?.let {
                        activity.joltPreference().setDefaultTab(it.id)
                        activity.refreshTabs()
                    }
                }
                activity.setupTabs()
                activity.setupListener()
                activity.trackScreen("FS_AD_PERSONALIZE_SCREEN")
            }
        }
    }

    companion object {
        const val KIND_PEXELS = 0
        const val KIND_ADD_CAT = 1
        const val KIND_FS = 2
        const val KIND_TABS = 3
    }
}

/*
 * Collects stock videos for a background category on the AddCategoriesVideos screen, capped at 10
 * entries. A chooser activity returns a parcelable list of videos. The returned entries are added
 * whole if the current urls plus the returned links fit within 10, otherwise only the first ones
 * that fit are added and a toast explains this. The adapter list is then rebuilt with a "CAT_ADD"
 * entry ahead of the current urls. The other callbacks forward settings clicks, player loading
 * state and a remote-config success value.
 */
package app.callbacks2

import exoplayback.PlaybackSnapshot
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import utils.AppUtils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.perf.config.RemoteConfigManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import com.zenvovo.phoneapp.ui.activities.background.AddCategoriesVideos
import com.google.android.exoplayer2.util.ListenerSet
import models.PexelsPhotoDetail
import utils.ActivityUtils

class VideosResultListener(val owner: Any) :
    ListenerSet.Event<Any?>,
    OnSuccessListener<Any?>,
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val activity = owner as AddCategoriesVideos
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data

            // Retrieve the list of videos directly from the Intent
            val parcelableList: ArrayList<PexelsPhotoDetail>? =
                data?.getParcelableArrayListExtra("VIDEOS_LIST")

            // A cancelled result, a missing extra or an empty list leaves the stored videos and
            // the displayed list untouched.
            if (!parcelableList.isNullOrEmpty()) {
                AppUtils.log("Total videos received : " + parcelableList.size)
                // Extract the link of each returned video
                val returnedUrlsList =
                    parcelableList.map { video ->
                        video.videoFile?.link ?: ""
                    }
                // Logic to handle adding based on the "10 Limit" rule
                val videos = activity.videos
                val currentSize = videos.size

                // Check if adding all returned items would exceed the limit
                val combinedList = ArrayList<String>()
                combinedList.addAll(activity.videoUrls())
                combinedList.addAll(returnedUrlsList)
                // The check uses the url count from videoUrls() plus the returned links, while the
                // room left below uses videos.size.
                if (combinedList.size <= 10) {
                    videos.addAll(parcelableList)
                } else {
                    // Add only what fits up to the 10-item limit
                    val spaceAvailable = 10 - currentSize
                    videos.addAll(parcelableList.take(spaceAvailable))
                    val msg =
                        activity.getString(
                            R.string.only_some_urls_were_added_as_max_10_were_reached_s,
                            spaceAvailable,
                            10,
                        )
                    ActivityUtils.showToast(activity, msg)
                }

                // Refresh the UI with the combined list
                val finalDisplayList = ArrayList<Any>()
                // "CAT_ADD" always leads the submitted list, so the first adapter position is
                // never a video url.
                finalDisplayList.add("CAT_ADD")
                finalDisplayList.addAll(activity.videoUrls())
                // toList() hands the adapter a separate copy of the display list.
                activity.submitList(finalDisplayList.toList())
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean =
        SettingsFragment.handlePreferenceClick(owner as SettingsFragment, preference)

    override fun invoke(o: Any) {
        val info = owner as PlaybackSnapshot
        val listener = o as com.google.android.exoplayer2.Player.Listener
        // Only the snapshot's isLoading flag is forwarded to the listener.
        listener.onIsLoadingChanged(info.isLoading)
    }

    override fun onSuccess(o: Any?) {
        // The success value is cast to a nullable Boolean and passed to RemoteConfigManager.b
        // together with the owner.
        RemoteConfigManager.b(owner as RemoteConfigManager, o as Boolean?)
    }
}

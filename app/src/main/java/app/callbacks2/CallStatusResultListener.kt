/*
 * Routes one owner object through five callback types by casting it to what each callback expects.
 * The main path handles the result of the call-status phone verification screen. A missing number
 * shows a toast. A verified number with a signed-in account is saved, the status is refreshed and
 * the next screen opens. With no signed-in account, a forced Firebase ID-token refresh is started
 * instead, and TokenRefreshListener carries on from there. The other callbacks forward to
 * settings, remote-config failure handling, a player listener or the profile menu.
 */
package app.callbacks2

import exoplayback.PlaybackSnapshot
import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import utils.AppUtils
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.config.RemoteConfigManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageCallHelpActivity
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.SettingsFragment
import com.zenvovo.phoneapp.ui.activities.callstatus.CallStatusIntro
import analytics.AnalyticsEvent
import com.google.android.exoplayer2.util.ListenerSet
import listeners.TokenRefreshListener
import uiutils.AccountUtils
import utils.ActivityUtils

class CallStatusResultListener(
    val owner: Any,
) : ListenerSet.Event<Any?>,
    OnFailureListener,
    Toolbar.OnMenuItemClickListener,
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val activity = owner as CallStatusIntro
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            // Missing extras default to false and an empty string, so an absent number falls into
            // the toast branch below.
            val isVerified = data?.getBooleanExtra("VERIFIED_STATUS", false) ?: false
            val phoneNumber = data?.getStringExtra("PHONE_NUMBER") ?: ""
            // The empty-number check comes first, so a verified result with no number still only
            // shows the toast. A non-empty but unverified number does nothing at all.
            if (phoneNumber.isEmpty()) {
                ActivityUtils.showToast(activity, activity.getString(R.string.phone_number_is_empty))
            } else if (isVerified) {
                if (AccountUtils.isLoggedIn(activity)) {
                    AppUtils.logEvent(AnalyticsEvent("CS_SIGN_IN_END", 1))
                    activity.prefs.savePhoneNumber(phoneNumber)
                    activity.updateStatus()
                    activity.openNext()
                } else {
                    // Progress stays visible here because a successful refresh returns early, and
                    // the error path below is expected to replace the progress with an error.
                    activity.showProgress()
                    val currentUser = FirebaseAuth.getInstance().currentUser
                    if (currentUser != null) {
                        // Passing true forces a fresh token from the server rather than a cached
                        // one.
                        val task = currentUser.getIdToken(true)
                        if (task != null && task.addOnCompleteListener(TokenRefreshListener(activity)) != null) {
                            return
                        }
                    }
                    // This error is reached when there is no current Firebase user, or when no
                    // token task could be started or listened to.
                    activity.showError(activity.getString(R.string.sth_went_wrong))
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean =
        SettingsFragment.handlePreferenceClick(owner as SettingsFragment, preference)

    override fun invoke(o: Any) {
        // The snapshot's playWhenReady and playbackState are passed as the two arguments of the
        // older combined state callback.
        val info = owner as PlaybackSnapshot
        val listener = o as com.google.android.exoplayer2.Player.Listener
        listener.onPlayerStateChanged(info.playWhenReady, info.playbackState)
    }

    override fun onFailure(e: Exception) {
        // The exception goes to RemoteConfigManager.a together with the owner.
        RemoteConfigManager.a(owner as RemoteConfigManager, e)
    }

    /**
     * Every click, including a null item or an unknown id, is reported as handled by returning
     * true. Only the talk and help ids trigger an action.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = owner as ManageProfileActivity
        if (item != null) {
            when (item.itemId) {
                // The talk entry reuses the action button's own click handler rather than
                // repeating its logic.
                R.id.menu_talk -> activity.binding.actionButton.callOnClick()

                R.id.menuCallStatusHelp -> {
                    val intent = Intent(activity, ManageCallHelpActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
        return true
    }
}

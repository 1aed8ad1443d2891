/*
 * Forwards the tapped profile row's entity to openProfile on the manage-profile activity.
 */
package app.calls

import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import profiles.ProfileEntity

/** A tap on a profile row: kind 0 opens the profile on the edit screen. */
class ProfileItemCallback(val activity: ManageProfileActivity, val kind: Int) : (ProfileEntity) -> Unit {
    override fun invoke(profile: ProfileEntity) = activity.openProfile(profile)
}

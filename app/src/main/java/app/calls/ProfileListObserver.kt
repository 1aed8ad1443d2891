/*
 * Keeps the manage-profile screen in step with an observed profile list. A null or empty list
 * shows the no-profile view. A non-empty list shows the RecyclerView, creates its ProfileAdapter
 * on the first delivery or diffs the change into the existing adapter, and then posts a follow-up
 * task to the list.
 */
package app.calls

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityManageProfileBinding
import app.profiles.ProfileAdapter
import app.profiles.ProfileDiffCallback
import app.tasks.IndexedRunnable
import utils.AppUtils
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import profiles.ProfileEntity
import java.util.ArrayList

class ProfileListObserver(val target: ManageProfileActivity) : Observer<List<ProfileEntity>?> {
    override fun onChanged(value: List<ProfileEntity>?) {
        val list = value
        if (!list.isNullOrEmpty()) {
            val listView: RecyclerView = target.binding().list
            AppUtils.show(listView)
            val noProfile: LinearLayout = target.binding().noProfile
            AppUtils.hide(noProfile)
            val adapter = target.profileAdapter
            if (adapter == null) {
                val profiles = list as ArrayList<ProfileEntity>
                target.profileAdapter = ProfileAdapter(target, profiles, ProfileItemCallback(target, 0))
                target.binding().list.adapter = target.profileAdapter
            } else {
                val profiles = list as ArrayList<ProfileEntity>
                // The diff is calculated while adapter.items still holds the previous list. items
                // is replaced only afterwards, and dispatchUpdatesTo then sends the computed
                // changes as item-level notifications.
                val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(ProfileDiffCallback(adapter, profiles))
                adapter.items = profiles
                diff.dispatchUpdatesTo(adapter)
            }
            val binding: ActivityManageProfileBinding = target.binding()
            // This is posted after either adapter branch, so IndexedRunnable(target, 2) runs from
            // the list's message queue after the update rather than during it.
            binding.list.post(IndexedRunnable(target, 2))
        } else {
            val noProfile: LinearLayout = target.binding().noProfile
            AppUtils.show(noProfile)
            val listView: RecyclerView = target.binding().list
            AppUtils.hide(listView)
        }
    }
}

/*
 * Binds profiles to rows with their name, start time or action, active marker and tinted icon. The
 * more button marks the row's profile on the activity and hands the click to ActionClickListener
 * of kind 0.
 */
package app.profiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.calls.ActionClickListener
import app.utils.setVisible
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import profiles.ProfileEntity
import utils.AppUtils

/** The profile rows: a tap runs [onClick] (edit), the more button opens the profile's options sheet. */
class ProfileAdapter(
    val activity: ManageProfileActivity,
    var items: ArrayList<ProfileEntity>,
    val onClick: (ProfileEntity) -> Unit,
) : RecyclerView.Adapter<ProfileAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = ViewCompat.requireViewById(view, R.id.icon)
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val detail: TextView = ViewCompat.requireViewById(view, R.id.detail)
        val status: View = ViewCompat.requireViewById(view, R.id.status)
        val more: View = ViewCompat.requireViewById(view, R.id.more)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val profile = items[position]
        holder.name.text = profile.name
        // A profile with no start time shows its action text instead.
        holder.detail.text = profile.startTime?.let { AppUtils.formatDate(it, "dd MMM yyyy, hh:mm a") } ?: profile.action
        holder.status.setVisible(profile.isActive)
        // The colour array is read again on every bind.
        val colors = activity.resources.getIntArray(R.array.profile_icon_colors)
        // iconId is clamped to the array: with 5 colours, 7 gives index 4 and -1 gives 0. The
        // array must hold at least one colour, since coerceIn(0, -1) throws.
        holder.icon.setColorFilter(colors[profile.iconId.coerceIn(0, colors.lastIndex)])
        holder.itemView.setOnClickListener { onClick(profile) }
        holder.more.setOnClickListener {
            // Set before the click is passed on, so the activity knows which profile the options
            // are for.
            activity.selectedProfile = profile
            ActionClickListener(activity, 0).onClick(it)
        }
    }
}

/*
 * Runs one of two deferred actions chosen by kind, with four untyped slots cast to whatever that
 * action needs. Kind 0 forwards a load event to outerRef.this$0.h.h0. Any other kind turns a list
 * of group choices into a toast, a direct task or a picker dialog.
 */
package app.callbacks2

import android.util.Pair

import com.zenvovo.phoneapp.modules.dialer.fragments.groups.GroupsFragment
import dialogs.ItemPickerDialog
import grouppicker.GroupPickCallback
import utils.AppUtils
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import models.ContactSource
import tasks.GroupActionTask

import java.util.ArrayList

class GroupActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val outerRef = first as com.google.android.exoplayer2.t_2.a_2
                // pair.first must be an Int and pair.second a MediaPeriodId or null; any other
                // type throws ClassCastException at the cast.
                val pair = second as Pair<*, *>
                val loadEventInfo = third as LoadEventInfo
                val mediaLoadData = fourth as MediaLoadData

                outerRef.`this$0`.h.h0(
                    pair.first as Int,
                    pair.second as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId?,
                    loadEventInfo,
                    mediaLoadData
                )
            }
            else -> {
                val items = first as ArrayList<*>
                val groupsFragment = second as GroupsFragment
                val name = third as String
                val contactSources = fourth as ArrayList<*>

                // Empty items show a message only while the fragment is attached to an activity.
                // More than one item opens ItemPickerDialog, whose callback holds the sources, the
                // fragment and the name.
                if (items.isEmpty()) {
                    val activity = groupsFragment.activity
                    if (activity != null) {
                        AppUtils.showToast(activity, groupsFragment.getString(2132084090))
                    }
                } else if (items.size == 1) {
                    // A single choice is applied directly with the first contact source
                    val contactSource = contactSources.first() as ContactSource
                    AppUtils.execute(GroupActionTask(1, name, groupsFragment, contactSource))
                } else {
                    val activity = groupsFragment.requireActivity()
                    val onPicked = GroupPickCallback(0, contactSources, groupsFragment, name)
                    // The dialog instance is not kept here; constructing it is the whole step.
                    ItemPickerDialog(activity, items, onPicked)
                }
            }
        }
    }

}

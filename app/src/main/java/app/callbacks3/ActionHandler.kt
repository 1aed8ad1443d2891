/*
 * Adapts one owner object to several callback interfaces, so each callback casts owner to the type
 * it needs and the owner given at construction must match the role the instance is registered for.
 * As a critical section it reschedules work for every active context the initializer's store
 * reports. As a toolbar listener it opens a stats dialog for a notes fragment. As a listener-set
 * event it uses kind to pick between forwarding a cue list and forwarding playback parameters.
 */
package app.callbacks3

import android.content.Context
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesFragment
import dialogs.DialogSetup
import exoplayback.PlaybackSnapshot
import com.google.android.exoplayer2.util.ListenerSet as ListenerRegistry
import dialogs.AlertDialogBuilder
import mediautil.ListenerSet
import playerapi.Player
import transportscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

class ActionHandler(@JvmField val owner: Any?, @JvmField val kind: Int) :
    ListenerSet.Event<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerRegistry.Event<Any?>,
    Toolbar.OnMenuItemClickListener {
    override fun execute(): Any? {
        val initializer = owner as WorkInitializer

        for (context in initializer.store.loadActiveContexts()) {
            // Each context is scheduled again with 1 as the second argument, in the order the
            // store returns them.
            initializer.scheduler.schedule(context, 1)

        }

        // The critical section has no value to give back, so the result is always null.
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val notesFragment = owner as NotesFragment
        // Nothing happens unless the stats item was clicked and the adapter holds at least one
        // note, so an empty list never opens the dialog.
        if (item.itemId == R.id.stats_menu && notesFragment.getNotesAdapter().getItemCount() != 0) {
            val context: Context = notesFragment.requireContext()
            val dialogSetup = DialogSetup(notesFragment, 2)
            val builder = AlertDialogBuilder(context, 2132148731)
            // The builder is marked non-cancelable before DialogSetup configures it and before
            // create() builds the dialog.
            builder.params.cancelable = false
            dialogSetup.invoke(builder)
            builder.create().show()
        }
        // Every click is reported as handled, even when no dialog was shown.
        return true
    }

    override fun invoke(o: Any) {
        // Kind 0 expects owner to be a list of cues; every other kind expects a PlaybackSnapshot.
        when (kind) {
            0 -> {
                val cues = owner as List<*>

                (o as Player.Listener).onCueList(cues)

            }

            else -> {
                val snapshot = owner as PlaybackSnapshot
                val listener = o as com.google.android.exoplayer2.Player.Listener

                listener.onPlaybackParametersChanged(snapshot.playbackParameters)

            }
        }
    }

}

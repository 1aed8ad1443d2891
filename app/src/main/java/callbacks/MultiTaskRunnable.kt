/*
 * Runs one of several unrelated deferred tasks, chosen by an integer kind. The tasks forward a
 * frame size, refresh one row of a recents list, report a released audio decoder and apply
 * per-target document reference changes to a local store. target and payload are cast per branch,
 * so the caller must pair each kind with matching objects. Every kind of 4 or more reaches the
 * local-store branch.
 */
package callbacks

import assertions.Assert
import biz.ctunes.ctunesdialer.fragments.RecentTabFragment
import localstore.DocumentReference
import localstore.LocalStore
import localstore.TargetData
import localstore.ViewChanges
import mediautil.FrameSize
import recent.RecentModel.R_CONTENTS_MENU
import support.Checks

class MultiTaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val handle = target as androidx.media3.effect.g
                val s = payload as FrameSize
                // The payload's width and height are passed to handle.j as two separate values.
                handle.j.b(s.width, s.height)
            }

            1 -> {
                // This kind has no work left to do and always fails.
                Checks.verify(target)
                throw NullPointerException()
            }

            2 -> {
                val recent = target as RecentTabFragment
                val clicked = payload as R_CONTENTS_MENU
                // Nothing happens when the adapter is null. A payload that is not an ItemChanged
                // makes the cast throw.
                recent.adapter?.notifyItemChanged(
                    (clicked as R_CONTENTS_MENU.ItemChanged).position
                )
            }

            3 -> {
                val dispatcher = target as com.google.android.exoplayer2.audio.b_2.a_2
                val decoderName = payload as String
                dispatcher.b.onAudioDecoderReleased(decoderName)
            }

            else -> {
                val store = target as LocalStore
                val input = payload as List<ViewChanges>
                // Each ViewChanges entry describes one target and the document keys added to and
                // removed from it.
                for (changes in input) {
                    val key = changes.targetId
                    val references = store.referenceSet
                    // Each reference goes into both the by-key and by-target sets. insert returns
                    // a new set, which is why the result is assigned back.
                    for (documentKey in changes.added) {
                        val reference = DocumentReference(key, documentKey)
                        references.byKey = references.byKey.insert(reference)
                        references.byTarget = references.byTarget.insert(reference)
                    }
                    // The persistence reference delegate is told about every removed key before
                    // those references leave the two sets.
                    for (documentKey in changes.removed) {
                        store.persistence.getReferenceDelegate().removeReference(documentKey)
                    }
                    for (documentKey in changes.removed) {
                        val reference = DocumentReference(key, documentKey)
                        references.byKey = references.byKey.remove(reference)
                        references.byTarget = references.byTarget.remove(reference)
                    }
                    // Only changes not served from cache advance the target. Both version fields
                    // of the rebuilt TargetData are set to its current snapshotVersion.
                    if (!changes.fromCache) {
                        val activeTargetWindow = store.targetDataById[key]
                        // An id missing from targetDataById fails this assertion instead of
                        // creating an entry.
                        Assert.hardAssert(
                            activeTargetWindow != null,
                            "Can't set limbo-free snapshot version for unknown target: %s",
                            key,
                        )
                        val snapshotVersion = activeTargetWindow!!.snapshotVersion
                        val updated = TargetData(
                            activeTargetWindow.target,
                            activeTargetWindow.targetId,
                            activeTargetWindow.sequenceNumber,
                            activeTargetWindow.purpose,
                            snapshotVersion,
                            snapshotVersion,
                            activeTargetWindow.resumeToken,
                            activeTargetWindow.expectedCount,
                        )
                        store.targetDataById.put(key, updated)
                        // The in-memory map is always updated, but the target cache is written
                        // only when shouldPersistTargetData approves.
                        if (LocalStore.shouldPersistTargetData(activeTargetWindow, updated, null)) {
                            store.targetCache.updateTargetData(updated)
                        }
                    }
                }
            }
        }
    }
}

// Stand-in for Cloud Firestore's LocalStore (not served): the documents each target references (referenceSet), the
// persistence's reference delegate, the active targets' data by id and the target cache.
package localstore

class LocalStore(@JvmField val persistence: Persistence) {
    @JvmField val referenceSet = ReferenceSet()

    @JvmField val targetDataById = HashMap<Int, TargetData>()

    @JvmField val targetCache = TargetCache()

    /** The references, indexed by document key (byKey) and by target (byTarget). */
    class ReferenceSet {
        @JvmField var byKey = References()

        @JvmField var byTarget = References()
    }

    /** An immutable set of references: insert and remove give a new set. */
    class References(private val items: Set<DocumentReference> = emptySet()) : Iterable<DocumentReference> by items {
        fun insert(reference: DocumentReference) = References(items + reference)

        fun remove(reference: DocumentReference) = References(items - reference)
    }

    fun interface ReferenceDelegate {
        fun removeReference(key: String)
    }

    class Persistence(private val referenceDelegate: ReferenceDelegate) {
        fun getReferenceDelegate() = referenceDelegate
    }

    class TargetCache {
        val targets = HashMap<Int, TargetData>()

        fun updateTargetData(targetData: TargetData) {
            targets[targetData.targetId] = targetData
        }
    }

    companion object {
        /** Whether [new] goes to the target cache: with no resume token yet, when a version moved 5 minutes or more, or with changes. */
        @JvmStatic
        fun shouldPersistTargetData(old: TargetData, new: TargetData, changes: Collection<*>?): Boolean {
            fun movedFiveMinutes(from: Long, to: Long) = to / 1_000_000 - from / 1_000_000 >= 300
            return old.resumeToken.isEmpty() ||
                movedFiveMinutes(old.snapshotVersion, new.snapshotVersion) ||
                movedFiveMinutes(old.lastLimboFreeSnapshotVersion, new.lastLimboFreeSnapshotVersion) ||
                !changes.isNullOrEmpty()
        }
    }
}

// Stand-in for Cloud Firestore's TargetData (not served): a query target and what is known of it (versions in µs).
package localstore

class TargetData(
    val target: Any?,
    val targetId: Int,
    val sequenceNumber: Long,
    val purpose: Any?,
    val snapshotVersion: Long,
    val lastLimboFreeSnapshotVersion: Long,
    val resumeToken: ByteArray,
    val expectedCount: Int?,
)

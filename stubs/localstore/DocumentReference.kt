// Stand-in for Cloud Firestore's local DocumentReference (not served): a target's reference to a document (by its key).
package localstore

data class DocumentReference(val targetId: Int, val key: String)

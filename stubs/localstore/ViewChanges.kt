// Stand-in for Cloud Firestore's LocalViewChanges (not served): the documents a target's view added and removed.
package localstore

class ViewChanges(val targetId: Int, val fromCache: Boolean, val added: Collection<String>, val removed: Collection<String>)

// Stand-in for Cloud Firestore's core ViewSnapshot (not served).
package firestorecore

class QueryView

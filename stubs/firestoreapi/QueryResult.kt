// Stand-in for Cloud Firestore's QuerySnapshot internals (not served): the query, its view and the FirebaseFirestore.
package firestoreapi

import com.google.firebase.firestore.FirebaseFirestore
import firestorecore.QueryView

class QueryResult(val query: Any, val view: QueryView, val firestore: FirebaseFirestore)

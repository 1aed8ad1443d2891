/*
 * An activity that shows the status card for the number in extra PHONE_NUMBER. loadStatus reads
 * the Firestore document named by the number from the call_status collection. It passes a
 * CallStatus to its callback only when both the emoji and status fields are present, and null
 * otherwise. Here the callback is a handler object that is given this activity.
 */
package callstatus

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.CallStatus
import unnamed.ClickActionHandler

/** The in-call status card: the call status of the number of extra PHONE_NUMBER, hidden when it has none. */
class CallStatusDialog : AppCompatActivity() {

    var emojiView: TextView? = null
    var statusView: TextView? = null
    var statusCard: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_status_dialog)
        emojiView = findViewById(R.id.status_emoji)
        statusView = findViewById(R.id.status_text)
        statusCard = findViewById(R.id.status_card)
        findViewById<TextView>(R.id.status_number).text = intent.getStringExtra("PHONE_NUMBER")
        // A missing extra becomes an empty number, which loadStatus answers with null at once.
        loadStatus(intent.getStringExtra("PHONE_NUMBER") ?: "", ClickActionHandler(this, 2))
    }

    companion object {
        fun loadStatus(number: String, onStatus: (CallStatus?) -> Any?) {
            // An empty number is answered synchronously, without any query.
            if (number.isEmpty()) {
                onStatus(null)
                return
            }
            // Only success is handled, so after a failed read the callback is never called.
            FirebaseFirestore.getInstance().collection("call_status").document(number).get().addOnSuccessListener { doc ->
                val emoji = doc.getString("emoji")
                val status = doc.getString("status")
                onStatus(if (emoji != null && status != null) CallStatus(emoji, status) else null)
            }
        }
    }
}

/*
 * When its view is created, the fragment looks up one call-log row by ID and keeps the entry and
 * its voicemail URI. It shows the number and hands the play and reply buttons to listener objects
 * that call back into it. startPlayback plays the voicemail through a MediaPlayer that the
 * fragment owns and releases when it is destroyed.
 */
package app.voicemail

import app.calls.DialogClickListener
import app.calls.ShortcutClickListener
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog.Calls
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.calls.CallLogEntry
import com.zenvovo.phoneapp.R

/** A voicemail of the call log (argument CALL_ID): its number, Play, and Reply by SMS. */
class VoicemailFragment : Fragment(R.layout.fragment_voicemail) {
    var call: CallLogEntry? = null
    private var voicemailUri: Uri? = null
    var player: MediaPlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = requireArguments().getLong("CALL_ID")
        // The ID is bound to the ? argument. Columns are read by their position in the projection,
        // so the projection and the getters must keep the same order.
        requireContext().contentResolver.query(
            Calls.CONTENT_URI, arrayOf(Calls._ID, Calls.NUMBER, Calls.TYPE, Calls.DATE, Calls.DURATION, Calls.VOICEMAIL_URI),
            "${Calls._ID} = ?", arrayOf(id.toString()), null,
        )?.use {
            // With no matching row, call and voicemailUri stay null and the number text is left
            // empty.
            if (it.moveToFirst()) {
                call = CallLogEntry(it.getLong(0), it.getString(1), it.getInt(2), it.getLong(3), it.getLong(4))
                voicemailUri = it.getString(5)?.let(Uri::parse)
            }
        }
        view.findViewById<TextView>(R.id.voicemail_number).text = call?.number
        view.findViewById<View>(R.id.voicemail_play).setOnClickListener(DialogClickListener(this, 1))
        view.findViewById<View>(R.id.voicemail_reply).setOnClickListener(ShortcutClickListener(this, 2))
    }

    fun startPlayback() {
        // Any earlier player is released first, so repeated taps don't leave several players
        // running.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(requireContext(), voicemailUri!!)
            // prepare is synchronous and blocks the calling thread until the source is ready.
            prepare()
            start()
        }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    companion object {
        fun newInstance(callId: Long) = VoicemailFragment().apply { arguments = Bundle().apply { putLong("CALL_ID", callId) } }
    }
}

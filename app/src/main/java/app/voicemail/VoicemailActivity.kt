/*
 * Hosts a VoicemailFragment for the call-log ID in extra CALL_ID. A missing extra gives ID 0.
 */
package app.voicemail

import android.os.Bundle
import base.ActivityHost

/** A voicemail of the call log (extra CALL_ID) as its own screen, in its own task. */
class VoicemailActivity : ActivityHost() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, VoicemailFragment.newInstance(intent.getLongExtra("CALL_ID", 0))).commit()
    }
}

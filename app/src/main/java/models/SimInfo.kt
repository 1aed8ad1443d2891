package models

import android.telecom.PhoneAccountHandle

/** A SIM the user can call with: its phone account and its label. */
data class SimInfo(val handle: PhoneAccountHandle, val label: String)

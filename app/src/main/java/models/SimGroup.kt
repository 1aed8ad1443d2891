package models

import android.telecom.PhoneAccountHandle

/** A SIM of the phone: its call account [handle], [type] (1 for slot 1, 2 for slot 2), tint [color] and [label]. */
class SimGroup(val handle: PhoneAccountHandle, val type: Int, val color: Int, val label: String?)

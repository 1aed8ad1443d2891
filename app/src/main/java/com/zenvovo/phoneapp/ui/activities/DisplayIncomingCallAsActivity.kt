package com.zenvovo.phoneapp.ui.activities

import com.zenvovo.phoneapp.R

/** Opened from call settings ("pref_display_incoming_call_as"). */
class DisplayIncomingCallAsActivity : TitledScreen(R.string.display_incoming_call_as)

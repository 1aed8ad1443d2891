package com.zenvovo.phoneapp.data.model

/** A style of the in-call answer buttons; the chosen [name] is stored as `call_button_style`. */
data class CallButtonStyle(val name: String, val info: String)

package com.zenvovo.phoneapp.data.model

/** A user's call status: an emoji and a short text that the people they call see. */
data class CallStatus(val emoji: String, val status: String)

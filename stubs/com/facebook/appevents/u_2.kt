// Stand-in for facebook-core's FlushReason under the name the code uses (internal to the SDK); its values in the real order.
package com.facebook.appevents

enum class u_2 { EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT }

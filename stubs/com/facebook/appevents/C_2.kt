// Stand-in for facebook-core's SessionEventsState under the name the code uses (internal to the SDK): it holds the real one.
package com.facebook.appevents

class C_2(@JvmField val state: Any)

// Stand-in name for ExoPlayer 2's DeviceInfo, as the merged code names it.
package com.google.android.exoplayer2

typealias i_2 = DeviceInfo

// Stand-in name for ExoPlayer 2's MediaMetadata, as the merged code names it.
package com.google.android.exoplayer2

typealias r_2 = MediaMetadata

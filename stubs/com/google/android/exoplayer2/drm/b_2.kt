// Stand-in name for ExoPlayer 2's DrmInitData, as the merged code names it.
package com.google.android.exoplayer2.drm

typealias b_2 = DrmInitData

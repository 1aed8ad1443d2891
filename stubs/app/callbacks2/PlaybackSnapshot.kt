// Stand-in name for ExoPlayer 2's PlaybackInfo (see exoplayback.PlaybackSnapshot), as the merged code in this package names it.
package app.callbacks2

typealias PlaybackSnapshot = exoplayback.PlaybackSnapshot

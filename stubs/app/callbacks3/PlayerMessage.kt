// Stand-in for media3's PlayerMessage (media3 is not served): ExoPlayer 2's, which it was renamed from.
package app.callbacks3

typealias PlayerMessage = com.google.android.exoplayer2.PlayerMessage

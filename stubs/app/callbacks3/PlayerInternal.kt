// Stand-in for media3's ExoPlayerImplInternal (media3 is not served; ExoPlayer 2's is package-private): the message sender it is.
package app.callbacks3

typealias PlayerInternal = com.google.android.exoplayer2.PlayerMessage.Sender

// Stand-in for media3's ExoPlaybackException (media3 is not served): ExoPlayer 2's, which it was renamed from.
package androidx.media3.exoplayer

typealias ExoPlaybackException = com.google.android.exoplayer2.ExoPlaybackException

/*
 * Builds an ExoPlayer for one URI and starts playback at once; the caller holds the returned
 * player and releases it.
 */
package app.utils

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

object AudioPlayers {
    fun create(context: Context, uri: String): ExoPlayer = ExoPlayer.Builder(context).build().apply {
        setMediaItem(MediaItem.fromUri(uri))
        prepare()
        play()
    }
}

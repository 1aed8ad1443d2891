// Stand-in for Media3's Transformer (androidx.media3:media3-transformer, not served): exports a clip of a media file by
// copying its samples between the clip bounds (MediaExtractor to MediaMuxer, MP4), without re-encoding; MPEG audio
// (mp3) is written as a plain frame stream. e() is its cancel, under the name the code calls.
package androidx.media3.transformer

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import kotlin.concurrent.thread

class Transformer(private val context: Context) {

    interface Listener {
        fun onCompleted(outputPath: String)
        fun onError(error: Exception)
    }

    @Volatile
    private var cancelled = false

    /** Writes [input] from [startMs] to [endMs] to [outputPath] on a worker thread; [listener] hears on the main thread. */
    fun start(input: Uri, startMs: Long, endMs: Long, outputPath: String, listener: Listener) {
        // Each call starts its own thread with no check for an export already running; Media3's
        // Transformer throws IllegalStateException when start is called while an export is in
        // progress.
        thread(name = "Transformer") {
            val error = try {
                export(input, startMs * 1000, endMs * 1000, File(outputPath)); null
            } catch (e: Exception) {
                e
            }
            Handler(Looper.getMainLooper()).post {
                if (cancelled) return@post
                if (error == null) listener.onCompleted(outputPath) else listener.onError(error)
            }
        }
    }

    fun e() {
        cancelled = true
    }

    private fun export(input: Uri, startUs: Long, endUs: Long, out: File) {
        val extractor = MediaExtractor()
        extractor.setDataSource(context, input, null)
        val tracks = (0 until extractor.trackCount).filter {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME).orEmpty().matches(Regex("(audio|video)/.*"))
        }
        require(tracks.isNotEmpty()) { "No audio or video in $input" }
        val mp3 = tracks.size == 1 && extractor.getTrackFormat(tracks[0]).getString(MediaFormat.KEY_MIME) == "audio/mpeg"
        val stream = if (mp3) FileOutputStream(out) else null
        val muxer = if (mp3) null else MediaMuxer(out.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val outTrack = tracks.associateWith { extractor.selectTrack(it); muxer?.addTrack(extractor.getTrackFormat(it)) ?: 0 }
        muxer?.start()
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val buffer = ByteBuffer.allocate(1 shl 20)
        val info = MediaCodec.BufferInfo()
        var baseUs = -1L
        try {
            while (!cancelled) {
                val size = extractor.readSampleData(buffer, 0)
                val time = extractor.sampleTime
                if (size < 0 || time > endUs) break
                if (baseUs < 0) baseUs = time
                if (stream != null) {
                    stream.write(buffer.array(), buffer.arrayOffset(), size)
                } else {
                    val key = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                    info.set(0, size, time - baseUs, if (key) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                    muxer!!.writeSampleData(outTrack.getValue(extractor.sampleTrackIndex), buffer, info)
                }
                extractor.advance()
            }
        } finally {
            stream?.close()
            muxer?.run { stop(); release() }
            extractor.release()
            if (cancelled) out.delete()
        }
    }
}

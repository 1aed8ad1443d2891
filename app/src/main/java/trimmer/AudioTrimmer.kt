/*
 * Launches the trimmer screen with the file address and the options as intent extras, and reads
 * its answer back. TrimResult, the Transformer listener on that screen, closes the progress
 * dialog, sets the result and finishes. The extra names here are the contract both sides use.
 */
package trimmer

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zenvovo.phoneapp.ui.activities.trimmer.ActAudioTrimmer

/**
 * Opens the audio trimmer on the file [uri] with [options]. The trimmer answers RESULT_OK with the
 * trimmed file's path, or RESULT_CANCELED with the error, if any.
 */
class AudioTrimmer(private val uri: String) {

    class Options {
        var trimType = TrimType.DEFAULT
        /**
         * The bounds for the trim, sent as a long array; the array is empty by default.
         */
        var minToMax = longArrayOf()
        var accurateCut = false
    }

    /**
     * There is one options object per trimmer, and start reads it at launch, so set the options
     * before calling start.
     */
    val options = Options()

    fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(
            Intent(activity, ActAudioTrimmer::class.java).putExtra(EXTRA_URI, uri)
                .putExtra(EXTRA_TRIM_TYPE, options.trimType.ordinal).putExtra(EXTRA_MIN_MAX, options.minToMax)
                .putExtra(EXTRA_ACCURATE_CUT, options.accurateCut)
        )
    }

    companion object {
        const val EXTRA_URI = "trimmer_uri"
        const val EXTRA_TRIM_TYPE = "trimmer_trim_type"
        const val EXTRA_MIN_MAX = "trimmer_min_max"
        const val EXTRA_ACCURATE_CUT = "trimmer_accurate_cut"
        const val EXTRA_ERROR = "trimmer_error"
        const val TRIMMED_PATH = "trimmed_video_path"

        /**
         * Null data and a missing path both give an empty string.
         */
        @JvmStatic
        fun getOutputFilePath(data: Intent?): String = data?.getStringExtra(TRIMMED_PATH) ?: ""

        /**
         * Null when no error was put into the result.
         */
        @JvmStatic
        fun getError(data: Intent): Throwable? = data.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}

/** A trim's end in [activity]: [dialog] closes, and the output path or the error goes back to the caller. */
class TrimResult(private val activity: Activity, private val dialog: () -> android.app.Dialog?) : androidx.media3.transformer.Transformer.Listener {
    override fun onCompleted(outputPath: String) = done(Activity.RESULT_OK, Intent().putExtra(AudioTrimmer.TRIMMED_PATH, outputPath))

    override fun onError(error: Exception) = done(Activity.RESULT_CANCELED, Intent().putExtra(AudioTrimmer.EXTRA_ERROR, error))

    /**
     * The dialog closes first and the result is set before finish, because a result set after
     * finish does not reach the caller.
     */
    private fun done(code: Int, data: Intent) {
        dialog()?.dismiss()
        activity.setResult(code, data)
        activity.finish()
    }
}

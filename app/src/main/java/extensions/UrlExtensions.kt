/*
 * String tests on background image addresses. The host checks are plain substring matches anywhere
 * in the address, query string included.
 */
package extensions

import android.net.Uri
import java.io.File

/** The address Glide loads for a background: a bare file path becomes a file URI, any other address stays. */
fun String.toImageUrl(): String = if (startsWith("/")) Uri.fromFile(File(this)).toString() else this

fun String.isUnsplash(): Boolean = contains("unsplash.com")

fun String.isPexels(): Boolean = contains("pexels.com")

/** Videos get the play mark over their first frame. */
fun String.hasOverlay(): Boolean = substringBefore('?').endsWith(".mp4")

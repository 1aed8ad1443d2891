/*
 * Copies data from content URIs into local files and reports any failure as null.
 */
package media

import android.content.Context
import android.net.Uri
import app.ApplicationHolder
import java.io.File

/** Copies picked and cropped images into the app's storage. */
object MediaFileUtils {

    /**
     * Any failure, including a null stream from the resolver, gives null.
     */
    suspend fun copyToFile(context: Context, uri: Uri): File? = try {
        // The file is named with the current time in milliseconds and kept in the cache directory,
        // which the system may clear.
        val file = File(context.cacheDir, "PICK_${System.currentTimeMillis()}")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        null
    }

    suspend fun saveCroppedImage(uri: Uri): String? = try {
        val context = ApplicationHolder.application!!
        // The tabs_background folder is created first; mkdirs does nothing if it already exists.
        val file = File(File(context.filesDir, "tabs_background").apply { mkdirs() }, "TABS_${System.currentTimeMillis()}.jpeg")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        // The caller gets the file's absolute path, or null on any failure.
        file.absolutePath
    } catch (e: Exception) {
        null
    }
}

/*
 * Gives the cache directory's path, which needs ApplicationHolder set, and deletes files or whole
 * directory trees.
 */
package storage

import app.ApplicationHolder
import java.io.File

object FileUtils {

    fun getCacheDirPath(): String = ApplicationHolder.application!!.cacheDir.path

    fun deleteFile(file: File) = file.deleteRecursively()
}

package storage

import app.ApplicationHolder
import java.io.File

object FileUtils {

    /** The app's cache folder. */
    fun getCacheDirPath(): String = ApplicationHolder.application!!.cacheDir.path

    /** Deletes [file], and everything in it when it is a folder. */
    fun deleteFile(file: File) = file.deleteRecursively()
}

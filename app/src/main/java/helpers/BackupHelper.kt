/*
 * Writes and restores one zip file holding the app's database files and a JSON copy of its shared
 * preferences. writeBackup puts the databases under databases/ and adds shared_prefs.json last.
 * restoreBackup closes the database, replaces every database file, and then rebuilds the
 * preferences. DEVICE_KEYS are left out of both steps, so the Drive account and the last backup
 * details stay with the device. It also stores the details of the last backup and gives labels for
 * the backup settings.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.zenvovo.phoneapp.R
import db.AppDatabase
import dialogs.AlertDialogBuilder
import utils.prefs
import workers.BackupWorker
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * The backup's content: the app's database files and its preferences, written to one zip file and restored from it;
 * and the backup settings' labels and the last backup's details.
 */
class BackupHelper(private val context: Context) {

    val preferences: SharedPreferences = context.prefs()

    data class BackupInfo(val lastBackup: Long, val backupSize: Long)

    fun frequencyLabel(frequency: Int): String = label(R.array.backup_frequency_options, frequency)

    fun networkLabel(network: Int): String = label(R.array.backup_network_options, network)

    /**
     * An index outside the string array gives "-".
     */
    private fun label(array: Int, index: Int) = context.resources.getStringArray(array).getOrElse(index) { "-" }

    /**
     * The size is only read when a last backup time exists; without one the result is null.
     */
    fun backupInfo(): BackupInfo? = if (!preferences.contains(LAST_BACKUP)) null
    else BackupInfo(preferences.getLong(LAST_BACKUP, 0), preferences.getLong(BACKUP_SIZE, 0))

    fun saveBackupInfo(info: BackupInfo) =
        preferences.edit().putLong(LAST_BACKUP, info.lastBackup).putLong(BACKUP_SIZE, info.backupSize).apply()

    /**
     * This is the parent of the path for a database named "backup", which is the app's databases
     * directory; the file itself need not exist.
     */
    private val databases get() = context.getDatabasePath("backup").parentFile!!

    /**
     * Every file in the databases directory is copied, so SQLite's companion journal files are
     * included too. Nothing is deleted from the cache here.
     */
    fun writeBackup(): File {
        val zip = File(context.cacheDir, "backup-${System.currentTimeMillis()}.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            databases.listFiles().orEmpty().filter { it.isFile }.forEach {
                out.putNextEntry(ZipEntry("databases/${it.name}"))
                it.inputStream().use { input -> input.copyTo(out) }
            }
            val entries = JsonArray()
            // Each preference becomes [key, type, value as text], so an int 2 under SORT gives
            // ["SORT","Integer","2"]. A string set is stored as an array of strings.
            preferences.all.filterKeys { it !in DEVICE_KEYS }.forEach { (key, value) ->
                entries.add(JsonArray().apply {
                    add(key)
                    add(value!!.javaClass.simpleName)
                    if (value is Set<*>) add(JsonArray().apply { value.forEach { add(it as String) } }) else add(value.toString())
                })
            }
            out.putNextEntry(ZipEntry(PREFERENCES))
            out.write(entries.toString().toByteArray())
        }
        return zip
    }

    fun restoreBackup(zip: File) = ZipFile(zip).use { backup ->
        AppDatabase.closeInstance()
        databases.mkdirs()
        // Files missing from the backup must not outlive the restore, so every existing database
        // file is deleted first.
        databases.listFiles().orEmpty().filter { it.isFile }.forEach { it.delete() }
        backup.entries().toList().filter { it.name.startsWith("databases/") }.forEach { entry ->
            File(databases, entry.name.substringAfter('/')).outputStream().use { backup.getInputStream(entry).copyTo(it) }
        }
        val entries = JsonParser.parseString(backup.getInputStream(backup.getEntry(PREFERENCES)).reader().readText()).asJsonArray
        val editor = preferences.edit()
        // Every non-device key is removed first, so keys that are not in the backup are cleared.
        preferences.all.keys.filter { it !in DEVICE_KEYS }.forEach { editor.remove(it) }
        entries.map { it.asJsonArray }.forEach {
            val key = it[0].asString
            val value = it[2]
            // The type names match Java's simple class names. The values were saved as text, and
            // Gson parses them back, so "2" becomes 2 for Integer. Any other type is read as a
            // string set.
            when (it[1].asString) {
                "Boolean" -> editor.putBoolean(key, value.asBoolean)
                "Integer" -> editor.putInt(key, value.asInt)
                "Long" -> editor.putLong(key, value.asLong)
                "Float" -> editor.putFloat(key, value.asFloat)
                "String" -> editor.putString(key, value.asString)
                else -> editor.putStringSet(key, value.asJsonArray.map { s -> s.asString }.toSet())
            }
        }
        // commit writes synchronously, so the preferences are on disk before the method returns.
        editor.commit()
    }

    companion object {
        /**
         * The dialog preselects the stored index. A tap saves the new index, reschedules
         * BackupWorker, runs onChosen and then closes the dialog.
         */
        fun choose(activity: Activity, title: Int, options: Int, key: String, default: Int, onChosen: () -> Unit) {
            AlertDialogBuilder(activity, 0).setTitle(title)
                .setSingleChoiceItems(options, activity.prefs().getInt(key, default)) { dialog, which ->
                    activity.prefs().edit().putInt(key, which).apply()
                    BackupWorker.schedule(activity)
                    onChosen()
                    dialog.dismiss()
                }.show()
        }

        private const val LAST_BACKUP = "LAST_BACKUP"
        private const val BACKUP_SIZE = "BACKUP_SIZE"
        private const val PREFERENCES = "shared_prefs.json"

        /**
         * These keys belong to this device and are neither backed up nor overwritten by a restore.
         */
        private val DEVICE_KEYS = setOf("DRIVE_ACCOUNT_EMAIL", "DRIVE_ACCOUNT_NAME", "DRIVE_AUTHORIZED", LAST_BACKUP, BACKUP_SIZE)
    }
}

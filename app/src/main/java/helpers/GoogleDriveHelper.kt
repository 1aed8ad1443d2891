/*
 * Manages the Drive backup account and the backup files kept in the appDataFolder space. Sign-in
 * goes through AccountSignIn: requestSignIn launches its intent, and onSignInResult stores the
 * returned account in the preference store. isSignedIn and the Drive client both read that stored
 * account back. The Drive client is built once, the first time listBackups, upload, download or
 * delete needs it, and each of these calls execute on the calling thread.
 */
package helpers

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.TempGoogleData
import drive.DriveFilesStandIn
import signin.AccountSignIn
import java.io.File
import java.io.OutputStream
import com.google.api.services.drive.model.File as DriveFile

/**
 * The backup account and the backup files on its Google Drive, in the app's own Drive folder (appDataFolder).
 * No Drive server is reached here: the client's transport is the stand-in of the Drive files service (stubs/drive).
 */
class GoogleDriveHelper(private val context: Context) {

    /**
     * Read from the application object on each use, so the helper keeps no copy of the
     * preferences; the context must belong to an AppClass application.
     */
    private val prefs get() = (context.applicationContext as AppClass).joltPreference

    private val drive by lazy {
        // The request initializer runs for every request, so the header reflects the account
        // stored at request time, not the one stored when the client was built.
        Drive.Builder(DriveFilesStandIn(File(context.noBackupFilesDir, "drive")), GsonFactory.getDefaultInstance()) {
            it.headers.authorization = "Bearer " + prefs.driveAccount()?.profile()?.email()
        }
            .setApplicationName(context.getString(R.string.app_name)).build()
    }

    fun isSignedIn() = prefs.driveAccount() != null

    fun signInIntent(): Intent = AccountSignIn.signInIntent(context)

    fun onSignInResult(result: ActivityResult): Boolean {
        // A result without an account, as after a cancelled or failed sign-in, returns false and
        // leaves the stored account untouched.
        val account = AccountSignIn.accountFrom(result.resultCode, result.data) ?: return false
        prefs.setDriveAccount(DriveAccount(account.email, account.name))
        // Besides the DriveAccount, the sign-in's ID token, e-mail and name are saved as
        // TempGoogleData JSON under TEMP_GOOGLE_DATA.
        prefs.prefs.edit().putString("TEMP_GOOGLE_DATA", prefs.gson.toJson(TempGoogleData(account.idToken, account.email, account.name))).apply()
        return true
    }

    /**
     * Clears the stored account only; the TEMP_GOOGLE_DATA entry is left as it is.
     */
    fun signOut() = prefs.setDriveAccount(null)

    /**
     * Reports through callback(success, errorMessage). It gives (true, null) at once when already
     * signed in and no account choice is asked for; otherwise it reports after the sign-in screen
     * returns.
     */
    fun requestSignIn(activity: ComponentActivity, chooseAccount: Boolean, callback: (Any?, Any?) -> Any?) {
        if (isSignedIn() && !chooseAccount) {
            callback(true, null)
            return
        }
        // Declared as null first so the result lambda can reach the launcher and unregister it,
        // which frees the "drive_sign_in" key for the next call.
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register("drive_sign_in", ActivityResultContracts.StartActivityForResult()) {
            launcher?.unregister()
            if (onSignInResult(it)) callback(true, null) else callback(false, context.getString(R.string.drive_sign_in_failed))
        }
        launcher.launch(signInIntent())
    }

    /**
     * Lists only the app's Drive folder, newest first, and fetches just the four fields the backup
     * rows use.
     */
    fun listBackups(): FileList = drive.files().list().setSpaces("appDataFolder").setOrderBy("modifiedTime desc")
        .setFields("files(id,name,modifiedTime,size)").execute()

    fun upload(file: File): DriveFile {
        val metadata = DriveFile().setName(file.name).setParents(listOf("appDataFolder"))
        // Direct upload sends the metadata and the zip content in a single request instead of a
        // resumable session.
        return drive.files().create(metadata, FileContent("application/zip", file)).setFields("id,name,modifiedTime,size")
            .apply { mediaHttpUploader.isDirectUploadEnabled = true }.execute()
    }

    /**
     * Writes the file's content into out; the caller owns the stream.
     */
    fun download(id: String, out: OutputStream) = drive.files().get(id).executeMediaAndDownloadTo(out)

    fun delete(id: String) {
        drive.files().delete(id).execute()
    }
}

/*
 * Tests backup and restore with WorkManager replaced by an instance whose executors run work on
 * the calling thread, so a click finishes its work before returning unless holdWork is set. backUp
 * keeps exactly one note and a preference holding a marker value, signs in through the sign-in
 * activity the first time, and starts a backup. findBackup opens the restore screen and waits
 * until the size line shows. The tests then change data and restore it, switch accounts, or cancel
 * a held restore with back.
 */
package com.zenvovo.phoneapp.backup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.ui.activities.backup.GoogleDriveBackup
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import db.AppDatabase
import db.NoteDao
import models.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import signin.SignInActivity
import utils.prefs
import kotlin.concurrent.thread

/** Back up to the Drive stand-in from the backup screen, then find, restore or stop it on the restore screen. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    private val app = RuntimeEnvironment.getApplication() as AppClass
    /**
     * While true, the executor built in workRunsAtOnce drops submitted work instead of running it,
     * so enqueued work stays pending and can be cancelled.
     */
    private var holdWork = false
    /**
     * Runs the DAO block on a new thread, because Room rejects queries on the main thread by
     * default. join() waits for the result in r before the unchecked cast returns it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> notes(block: NoteDao.() -> T): T { var r: Any? = null; thread { r = AppDatabase.getInstance(app).noteDao().block() }.join(); return r as T }

    @Before
    fun workRunsAtOnce() {
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the validated capability, so connectivity checks see a usable
        // connection.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) })
        val now = Configuration.Builder().setTaskExecutor(Runnable::run).setExecutor { if (!holdWork) it.run() }.build()
        // Replaces the WorkManager singleton for this test. The task executor and the executor
        // both run on the calling thread.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, now, WorkManagerTaskExecutor(now.taskExecutor), true))
    }

    private fun idle(until: () -> Boolean = { true }) {
        // Drains the main looper up to 100 times and returns as soon as until holds, sleeping 20
        // ms between passes so background threads can post back. With the default predicate, one
        // pass is enough.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(20) }
    }

    private fun backUp(value: String): GoogleDriveBackup {
        // Keeps exactly one note: the first note gets the new title, or a note is inserted when
        // the table is empty. Each backup therefore carries its marker value.
        notes { getAll().firstOrNull()?.let { update(it.copy(title = value)) } ?: insert(Note(title = value, text = "", date = 0)) }
        app.prefs().edit().putString("call_button_style", value).commit()
        val screen = Robolectric.buildActivity(GoogleDriveBackup::class.java).setup().get()
        // Sign-in happens only on the first backup of a test. The second backUp call finds the
        // account signed in and goes straight to the backup click.
        if (!screen.googleDriveHelper.isSignedIn()) {
            screen.binding.backup.performClick()
            val pick = shadowOf(screen).nextStartedActivityForResult
            // The sign-in activity is set up with the screen's request intent. Its result code and
            // intent are then returned to the backup screen.
            val picker = shadowOf(Robolectric.buildActivity(SignInActivity::class.java, pick.intent).setup().get())
            shadowOf(screen).receiveResult(pick.intent, picker.resultCode, picker.resultIntent)
            assertEquals("user@example.com", screen.binding.backupAccountText.text)
        }
        screen.binding.backup.performClick()
        idle()
        return screen
    }

    private fun findBackup(): RestoreBackupActivity {
        val restore = Robolectric.buildActivity(RestoreBackupActivity::class.java).setup().get()
        restore.binding.loadBackup.performClick()
        idle { restore.binding.infoSize.isShown }
        return restore
    }

    @Test
    fun backUpThenRestoreTheLatestIntoChangedData() {
        val screen = backUp("first")
        assertTrue(screen.binding.driveInfo.isShown && screen.binding.sizeInfo.isShown)
        assertTrue(screen.binding.driveInfo.text.startsWith("Last backup: ") && screen.binding.sizeInfo.text.matches(Regex("Size: [\\d.]+ K?B")))
        // Only the size text of the newer backup is kept. The restore screen must show that same
        // size, which ties it to the latest backup.
        val latest = backUp("second").binding.sizeInfo.text

        // Both the note and the preference are overwritten, so a successful restore has to bring
        // back the value from the second backup.
        notes { update(getAll()[0].copy(title = "changed")) }
        app.prefs().edit().putString("call_button_style", "changed").commit()
        val restore = findBackup()
        assertEquals("Backup found", restore.binding.infoTitle.text)
        assertEquals(latest, restore.binding.infoSize.text)
        restore.binding.loadBackup.performClick()
        idle()

        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast())
        assertEquals("second", notes { getAll().single().title })
        assertEquals("second", app.prefs().getString("call_button_style", null))
        // The signed-in Drive account must still be set after the restore has replaced the data.
        assertEquals("user@example.com", app.joltPreference.driveAccount()?.profile()?.email())
    }

    @Test
    fun anotherAccountDoesNotListTheBackup() {
        backUp("first")
        val restore = findBackup()
        restore.binding.backupAccountLayout.performClick()
        idle()
        val pick = shadowOf(restore).nextStartedActivityForResult
        // The account picker's result is faked with only an email extra naming another account.
        shadowOf(restore).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("email", "other@example.com"))
        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No backup found for other@example.com", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backDuringARestoreAsksThenStopsIt() {
        backUp("first")
        // Set after backUp, so the backup itself still runs at once. Only the restore enqueued
        // next is held.
        holdWork = true
        val restore = findBackup()
        restore.binding.loadBackup.performClick()
        idle()

        restore.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing && !restore.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertTrue(restore.isFinishing)
        // The restore runs as unique work named RESTORE_WORKER. Confirming the dialog must leave
        // its first entry CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("RESTORE_WORKER").get()[0].state)
    }
}

/*
 * Dialog callback shared by five screens. The kind value picks the branch, and each branch casts
 * target and the argument to that screen's types. Kind 0 blocks the numbers of a
 * ContactDetailActivity's contact. Kind 1 opens a NotesFragment's note for update, and kind 2
 * abandons a restore in RestoreBackupActivity. Kind 3 discards an AudioRecorder's recording, and
 * any other kind marks a NewUserReferralBs referral as validated. Every branch returns Unit.
 */
package app.dialer.handlers

import android.content.DialogInterface
import android.content.Intent
import androidx.core.content.edit
import analytics.AnalyticsEvent
import app.dialer.callactions.NumberHelper
import models.Note
import app.referral.sheets.NewUserReferralBs
import utils.AppUtils
import androidx.work.WorkManager
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.dialer.fragments.NotesFragment
import com.zenvovo.phoneapp.ui.activities.backup.RestoreBackupActivity
import com.zenvovo.phoneapp.ui.activities.notes.NotesActivity
import com.zenvovo.phoneapp.ui.activities.trimmer.AudioRecorder

class DialogActionHandler(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?): Any? {
        when (kind) {
            0 -> {
                val contactDetailActivity = target as ContactDetailActivity
                param1 as DialogInterface
                val numbers: List<String>? = contactDetailActivity.contact?.phoneNumbers
                    ?.map { it.formattedNumber }
                if (numbers != null) {
                    for (number in numbers) {
                        // Empty formatted numbers are skipped here, but they still count toward
                        // the size check below.
                        if (number.isNotEmpty())
                            NumberHelper.blockNumber(
                                contactDetailActivity,
                                number
                            )
                    }
                }
                // The toast is chosen by list size alone. No contact or no numbers shows
                // block_failed. Any number, even an empty one, shows note_blocked and reloads the
                // contact.
                if (numbers == null || numbers.isEmpty())
                    AppUtils.showToast(
                        contactDetailActivity,
                        contactDetailActivity.getString(R.string.block_failed)
                    )
                else {
                    AppUtils.showToast(
                        contactDetailActivity,
                        contactDetailActivity.getString(R.string.note_blocked)
                    )
                    contactDetailActivity.reloadContact()
                }
            }
            1 -> {
                val notesFragment = target as NotesFragment
                // Arguments other than a Note are ignored. The note is handed to NotesActivity as
                // an extra, tagged with the NOTE_UPDATE action.
                if (param1 is Note) {
                    Intent(notesFragment.context, NotesActivity::class.java).also {
                        it.putExtra("EXISTING_NOTE", param1)
                        it.putExtra("NOTE_ACTION", "NOTE_UPDATE")

                        notesFragment.startActivity(it)
                    }
                }
            }
            2 -> {
                val restoreBackupActivity = target as RestoreBackupActivity
                param1 as DialogInterface
                AppUtils.logEvent(AnalyticsEvent("STOP_RESTORE_EXIT"))
                // Cancelling by unique name stops the restore work whether it is still queued or
                // already running.
                with(WorkManager.getInstance(restoreBackupActivity)) {
                    cancelUniqueWork("RESTORE_WORKER")
                }
                with(AppUtils.getNotificationManager(restoreBackupActivity)) {
                    cancel(986368)
                }
                restoreBackupActivity.finish()
            }
            3 -> {
                val audioRecorder = target as AudioRecorder
                param1 as DialogInterface
                //delete record
                audioRecorder.recordingFile?.delete()
                audioRecorder.resetRecorder()
            }
            else -> {
                val newUserReferralSheet = target as NewUserReferralBs
                param1 as DialogInterface
                // The explicit commit() writes the flag synchronously, so it is stored before
                // onReferralValidated is called.
                newUserReferralSheet.settings.prefs
                    .edit {
                        putBoolean("REFERRAL_VALIDATED", true)
                        commit()
                    }
                newUserReferralSheet.onReferralValidated()
            }
        }
        return Unit
    }
}

/*
 * Shows a sheet offering to remind the user to call a number back. When accepted, it schedules a
 * one-time WorkManager job that posts a notification after DELAY_MINUTES. The number and name
 * travel from the fragment arguments into the work's input data, so the reminder still fires after
 * the sheet is gone. The notification opens the dialer with the number filled in.
 */
package app.reminder

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.base.BaseBottomSheet
import com.zenvovo.phoneapp.R
import databinding.ReminderSheetBinding
import java.util.concurrent.TimeUnit

/** Offers to remind the user to call [number] back; opened from a recent call. */
class ReminderSheet : BaseBottomSheet() {

    var binding: ReminderSheetBinding? = null
    var mPresenter: Presenter? = null

    /**
     * Needs a "number" argument, as newInstance sets; without one this throws.
     */
    private val number get() = requireArguments().getString(NUMBER)!!
    private val label get() = requireArguments().getString(NAME) ?: number

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
        mPresenter = Presenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReminderSheetBinding.inflate(inflater)
        binding!!.reminderText.text = getString(R.string.reminder_text, label)
        binding!!.remindMe.setOnClickListener(app.calls.ViewClickListener(this, 1))
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the view is not held after it is destroyed; binding!! is only valid between
        // onCreateView and here.
        binding = null
        super.onDestroyView()
    }

    inner class Presenter {
        fun remindMe(button: View) {
            // Turned off first so a second tap cannot queue a second reminder.
            button.isEnabled = false
            val data = Data.Builder().putString(NUMBER, number).putString(NAME, label).build()
            WorkManager.getInstance(requireContext()).enqueue(
                OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                    .setInitialDelay(DELAY_MINUTES, TimeUnit.MINUTES).setInputData(data).build()
            )
            dismiss()
        }
    }

    class ReminderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            val context = applicationContext
            // Without notification permission on API 33 and later, the work ends as a success, so
            // it is not retried and no reminder shows.
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) return Result.success()
            // Channels exist only from API 26; creating an existing channel again leaves it in
            // place.
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(CHANNEL, context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            // Missing input data fails the work rather than posting an empty reminder.
            val number = inputData.getString(NUMBER) ?: return Result.failure()
            // The number's hashCode is both the request code and the notification id, so a second
            // reminder for the same number replaces the first.
            val dial = PendingIntent.getActivity(
                context, number.hashCode(), Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)),
                PendingIntent.FLAG_IMMUTABLE
            )
            // ACTION_DIAL only opens the dialer with the number; auto-cancel removes the
            // notification once it is tapped.
            val notification = NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(context.getString(R.string.reminder_notification, inputData.getString(NAME) ?: number))
                .setContentIntent(dial).setAutoCancel(true).build()
            NotificationManagerCompat.from(context).notify(number.hashCode(), notification)
            return Result.success()
        }
    }

    companion object {
        private const val NUMBER = "number"
        private const val NAME = "name"
        private const val CHANNEL = "call_reminders"
        const val DELAY_MINUTES = 30L

        fun newInstance(number: String, name: String?) = ReminderSheet().apply { arguments = bundleOf(NUMBER to number, NAME to name) }
    }
}

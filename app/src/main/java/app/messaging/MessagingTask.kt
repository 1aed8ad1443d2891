/*
 * Runnable that does one of two jobs, chosen by kind. With kind 0 the owner is a
 * FirebaseMessaging. On API 29 and up, it compares the stored proxy_retention preference with a
 * flag read from that object. When the two differ, it sends the flag over IPC and attaches a
 * ProxyRetentionListener that runs on success. Any other kind treats the owner as JoltProPackages
 * and shows a toast.
 */
package app.messaging

import android.os.Build
import android.os.Bundle
import utils.AppUtils
import app.executors.TaskExecutor
import app.rpc.IpcClient
import app.rpc.IpcRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import java.io.IOException

class MessagingTask(val owner: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val messaging = owner as FirebaseMessaging
                val context = messaging.c
                ContextInitializer.initialize(context)
                val shouldRetain = messaging.f()
                if (Build.VERSION.SDK_INT >= 29) {
                    val prefs = MessagingPreferences.get(context)
                    // A missing preference also triggers a send. A stored value equal to the flag
                    // makes no IPC call.
                    if (!prefs.contains("proxy_retention") || prefs.getBoolean("proxy_retention", false) != shouldRetain) {
                        val rpcClient = messaging.d.c
                        // Below version code 241100000, the task has already failed with
                        // SERVICE_NOT_AVAILABLE, so the success listener is not called.
                        val task: Task<*> = if (rpcClient.metadata.versionCode() >= 241100000) {
                            val bundle = Bundle().apply { putBoolean("proxy_retention", shouldRetain) }
                            val ipcClient = IpcClient.getInstance(rpcClient.context)
                            // Take the current id and advance the counter atomically
                            val requestId = synchronized(ipcClient) { ipcClient.nextRequestId++ }
                            ipcClient.send(IpcRequest(requestId, 4, bundle))
                        } else {
                            Tasks.forException<Bundle>(IOException("SERVICE_NOT_AVAILABLE"))
                        }
                        // The listener gets the context and the same flag that went into the
                        // bundle.
                        task.addOnSuccessListener(TaskExecutor(), ProxyRetentionListener(context, shouldRetain))
                    }
                }
                if (messaging.f()) messaging.e()
            }
            else -> {
                val ctx = owner as JoltProPackages
                AppUtils.showToast(ctx, ctx.getString(2132084129))
            }
        }
    }
}

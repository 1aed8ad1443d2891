/*
 * Background job that sends each of the app's widget providers an explicit update broadcast
 * carrying the ids of its placed widgets.
 */
package com.zenvovo.phoneapp.background

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters

/** Asks each of the app's home-screen widget providers to redraw its widgets. */
class RefreshWidgetsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // A device without widget support gives no manager, and the work still counts as done.
        val manager = AppWidgetManager.getInstance(applicationContext) ?: return Result.success()
        for (provider in manager.getInstalledProvidersForPackage(applicationContext.packageName, null)) {
            val ids = manager.getAppWidgetIds(provider.provider)
            // Providers with no placed widgets get no broadcast.
            if (ids.isEmpty()) continue
            // setComponent makes the broadcast explicit, so only this provider receives it, and
            // the ids tell it which widgets to redraw.
            applicationContext.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
        return Result.success()
    }
}

/*
 * Cancels the tapped notification, then acts on its type.
 */
package com.fennotra.news.datalayer

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The actions of the "synchronization failed" notification of UserExperienceService: retry (1),
 * pass (2: keep the unsent activities for a later sync) or delete them (3).
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing notificationId extra defaults to 0, and cancel is still called with it.
        val notificationId = intent.getIntExtra("notificationId", 0)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
        // A type matching neither constant, or an absent one, leaves nothing to do beyond
        // dismissal.
        when (intent.getIntExtra("type", 0)) {
            UserExperienceService.SYNC -> UserExperienceService.synchronize(context)
            UserExperienceService.DELETE -> UserExperienceService.delete(context)
        }
    }
}

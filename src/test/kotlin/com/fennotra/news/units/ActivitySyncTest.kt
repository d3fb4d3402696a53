/*
 * Robolectric tests for a finished activity that could not be sent while offline.
 * finishOfflineAndFailToSync() stores one unsent item, stops the stub server and runs the sync job
 * once, so the sync fails and posts the failure notification. tap() then hands the chosen action
 * straight to NotificationReceiver. The retry test starts a new server on the old port with the
 * old sign-in tokens and checks that the completion arrives. The other test checks that pass
 * schedules nothing and that delete removes both the stored item and its lesson.
 */
package com.fennotra.news.units

import android.app.NotificationManager
import com.fennotra.news.R
import com.fennotra.news.datalayer.UserExperienceService
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A finished activity that could not be sent waits in the app; the failure notification retries, passes or deletes it. */
@RunWith(RobolectricTestRunner::class)
class ActivitySyncTest {
    private val host = AppHost()
    /**
     * Second server for the retry test; close() stops it only if it was started.
     */
    private var serverAgain: ApiServer? = null
    /**
     * Port of the first server, kept so a new server can be opened at the same address.
     */
    private var port = 0

    @After fun close() {
        host.close()
        serverAgain?.stop()
    }

    private val notifications get() = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Counts 0 when dataHelper returns null, so no store and an empty store read the same.
     */
    private fun unsent() = host.app.dataHelper.getAllUserExperience()?.size ?: 0

    /** The learner finishes the quiz offline; when the device is back online the server is unreachable, and the sync fails. */
    private fun finishOfflineAndFailToSync() {
        host.startSignedIn()
        host.openUnitLesson()
        host.setOnline(false)
        host.playVocabularyQuiz()
        assertTrue(host.waitUntil { unsent() == 1 })
        host.setOnline(true)
        // Saved before stopping so the retry test can reopen this port.
        port = host.server.port
        host.server.stop()
        // Exactly one pending UserExperienceService job is expected to run.
        assertEquals(1, host.runScheduledJobs(UserExperienceService::class.java))
        assertTrue(host.waitUntil { notifications.any { it.extras.getString("android.title") == host.app.getString(R.string.synch_failed) } })
        assertEquals(1, unsent())
    }

    /**
     * Taps an action of the failure notification. Reading the action's PendingIntent back needs Robolectric's
     * PendingIntent shadow, which can't load here (guava's failureaccess is not on the test class path; broadcast delivery needs it too), so the
     * receiver gets the intent the app put into it (UserExperienceService.updateNotification), as the system would.
     */
    private fun tap(action: String) {
        // Maps the action title to the receiver's type code: retry 1, pass 2, delete 3; an unknown
        // title gives 0.
        val type = listOf("retry", "pass", "delete").indexOf(action) + 1
        val note = notifications.single { it.actions != null }
        // Throws IllegalStateException if the notification has no action with that title.
        check(note.actions.any { it.title == action })
        com.fennotra.news.datalayer.NotificationReceiver().onReceive(host.app,
            android.content.Intent(host.app, com.fennotra.news.datalayer.NotificationReceiver::class.java)
                .putExtra("notificationId", 11).putExtra("type", type))
        host.idle()
    }

    @Test
    fun anActivityFinishedOfflineIsSentWhenTheLearnerTapsRetry() {
        finishOfflineAndFailToSync()
        val again = ApiServer().start(port).also { serverAgain = it }
        // Copies the sign-in tokens so the learner's session is accepted by the new server.
        again.state.tokens.putAll(host.server.state.tokens)
        tap("retry")
        // Tapping an action removes the notification that carries actions.
        assertTrue(notifications.none { it.actions != null })
        assertEquals(1, host.runScheduledJobs(UserExperienceService::class.java))
        assertTrue(host.waitUntil { again.state.list("units_activity_completions").isNotEmpty() && unsent() == 0 })
        assertEquals("vocab_quiz", again.state.list("units_activity_completions").single()["activity_type"])
    }

    @Test
    fun passKeepsTheUnsentActivityAndDeleteDropsIt() {
        finishOfflineAndFailToSync()
        tap("pass")
        assertTrue(notifications.none { it.actions != null })
        // After pass, no sync job is pending.
        assertEquals(0, host.runScheduledJobs(UserExperienceService::class.java))
        assertEquals(1, unsent())

        // The next sync fails again; this time the learner deletes what could not be sent.
        UserExperienceService.synchronize(host.app)
        assertEquals(1, host.runScheduledJobs(UserExperienceService::class.java))
        assertTrue(host.waitUntil { notifications.any { it.actions != null } })
        tap("delete")
        assertEquals(1, host.runScheduledJobs(UserExperienceService::class.java))
        assertTrue(host.waitUntil { unsent() == 0 })
        // Delete also drops the stored lesson res-9001.
        assertEquals(null, host.app.dataHelper.getLesson("res-9001"))
    }
}

/*
 * Robolectric tests save a unit lesson on the device and read it back. Each test installs
 * SystemDownloads first and then fetches track trk-9001, which must leave exactly one
 * CacheJobService job. The test runs that job, then runs the host's downloads until a notification
 * titled lesson_cached_title appears. After that the saved resource res-9001 is checked. The first
 * test then stops the server and goes offline before it opens the lesson. The second test clears
 * the resource's audio URL in the server state before sign-in.
 */
package com.fennotra.news.units

import android.app.NotificationManager
import com.fennotra.news.R
import com.fennotra.news.datalayer.CacheJobService
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.doc
import com.fennotra.news.stub.api.docs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A unit's lesson is saved on the device (CacheJobService, DownloadManager) and opens from there without the server. */
@RunWith(RobolectricTestRunner::class)
class OfflineLessonTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * A getter, so every read returns all notifications posted up to that moment through
     * Robolectric's shadow of NotificationManager.
     */
    private val notifications get() = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aSavedLessonOpensFromTheDeviceWithTheServerGone() {
        SystemDownloads.install()
        host.startSignedIn()
        // The unit card's download button (LearnerActiveUnitsAdapter) loads the unit's track: its lesson is cached and its
        // media are scheduled for download.
        kotlinx.coroutines.runBlocking { host.app.dataHelper.getTrack("trk-9001", "res-9001", false) }
        assertEquals(1, host.runScheduledJobs(CacheJobService::class.java))
        val cachedTitle = host.app.getString(R.string.lesson_cached_title)
        // Downloads run again on each poll until the cached notification shows up. It is matched
        // by its title extra.
        assertTrue(host.waitUntil { host.runDownloads(); notifications.any { it.extras.getString("android.title") == cachedTitle } })
        // Only downloads that have a file count here, because null values are filtered out.
        assertEquals(4, SystemDownloads.files.values.filterNotNull().size)
        val saved = host.app.dataHelper.getResource("res-9001")!!
        assertEquals(0, saved.loadingState)
        // audio holds a local file path, and its contents are read straight from disk.
        assertTrue(java.io.File(saved.audio!!).readText().startsWith("MP3 stand-in"))
        assertNotNull(saved.photo)

        // The server is gone and the device offline: the lesson still opens, and its first activity starts.
        host.server.stop()
        host.setOnline(false)
        // With the server stopped and the device offline, the loader text can only come from the
        // saved lesson.
        host.openUnitLesson()
        assertTrue(host.visibleText().toString(), "1. Vocabulary Quiz" in host.visibleText())
        host.click(R.id.btn_lesson_loading_activity_start)
        // Any of the four definitions counts, so the check does not depend on which question
        // appears first.
        val definitions = listOf("a place where people buy and sell food", "a person who sells things in the street",
            "to talk about the price of something", "recently picked or made")
        assertTrue(host.waitUntil { host.current.findViewById<android.widget.TextView>(R.id.questionText)?.text?.toString() in definitions })
    }

    @Test
    fun aLessonWhoseResourceHasNoAudioIsSavedWithoutIt() {
        SystemDownloads.install()
        // This edits the server's copy of the first lesson's resource before sign-in, so the later
        // fetch sees no audio URL.
        host.server.state.list("units_tracks").first { it["_id"] == "trk-9001" }.docs("lessons").first().doc("resource")!!["audio_url"] = null
        host.startSignedIn()
        kotlinx.coroutines.runBlocking { host.app.dataHelper.getTrack("trk-9001", "res-9001", false) }
        assertEquals(1, host.runScheduledJobs(CacheJobService::class.java))
        val cachedTitle = host.app.getString(R.string.lesson_cached_title)
        assertTrue(host.waitUntil { host.runDownloads(); notifications.any { it.extras.getString("android.title") == cachedTitle } })
        val saved = host.app.dataHelper.getResource("res-9001")!!
        assertEquals(0, saved.loadingState)
        // Without an audio URL the save still finishes, with loadingState 0 and no audio path.
        assertNull(saved.audio)
    }
}

/*
 * Checks that a class starting within minutes brings up the dashboard's join banner and that the
 * banner opens the classroom for that class. The test adds a copy of a seeded class with a new id
 * and a start three minutes ahead to the server before sign-in, and grants the camera permission.
 * It then signs in, waits for the banner and taps it. Finally it launches the started
 * MeetingActivity and checks the class id passed in its intent and the class-time line on screen.
 */
package com.fennotra.news.home

import android.Manifest
import android.view.View
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Utility
import com.fennotra.news.view.meeting.MeetingActivity
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: join a live class from the dashboard when one of hers is about to start. */
@RunWith(RobolectricTestRunner::class)
class JoinClassTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun aClassAboutToStartShowsTheJoinBannerThatOpensTheClassroom() {
        // A 1-1 class of hers starts in three minutes: its join window is open.
        val start = ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(3).withNano(0)
        // This is the server's live list, so adding to it changes what the app loads at sign-in.
        val classes = host.server.state.list("classes_classes")
        // toMutableMap makes a copy, so the new class keeps every field of a real class while the
        // seeded record stays unchanged; only its id and start time differ.
        classes += classes.first().toMutableMap().apply {
            put("id", "7199")
            put("scheduled_at", start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        }
        // The camera is granted here, on top of the permissions AppHost grants when it is built.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA)
        host.startSignedIn()
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.class_soon_container)?.isShown == true })
        host.click(R.id.class_soon_button)

        // The classroom opens on that class, with the video session the server gave for it (its time).
        val meeting = host.reach(MeetingActivity::class.java)
        assertEquals("7199", meeting.intent.getStringExtra("class_id"))
        // The expected prefix is built with the app's own formatter and the same instant, so the
        // check does not depend on the format or the time zone; startsWith matches only the part
        // up to the dash.
        val classTime = "Class time: ${Utility.timeFormatted(date = Date.from(start.toInstant()))} –"
        // Both the join button and the time line must be shown before the wait ends.
        assertTrue(host.waitUntil {
            host.current.findViewById<View>(R.id.joinMeeting)?.isShown == true && host.visibleText().any { it.startsWith(classTime) }
        })
    }
}

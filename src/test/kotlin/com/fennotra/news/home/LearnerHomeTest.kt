/*
 * Checks the dashboard a signed-in learner lands on: its classes section, monthly progress, active
 * unit, shared lessons, and shuffling a unit's lesson. Each test first changes the server's seeded
 * records, then signs in and reads the shown text of the home screen. Where an action changes
 * data, the server's record is read back as well. Record changes are made before startSignedIn,
 * because the app loads its data during sign-in.
 */
package com.fennotra.news.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.doc
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 12 and 13: the learning dashboard a signed-in learner lands on, and shuffling a unit's lesson. */
@RunWith(RobolectricTestRunner::class)
class LearnerHomeTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun dashboardShowsActiveUnitsAndMonthlyProgress() {
        // No class booked: the classes section offers to find one, and no class card shows.
        host.server.state.list("classes_classes").clear()
        // startSignedIn returns whatever activity follows sign-in; with these records it must be
        // NewLearnerHomeActivity.
        assertTrue(host.startSignedIn() is NewLearnerHomeActivity)
        assertTrue(host.waitUntil { "Find a private class" in host.visibleText() })
        // Monthly progress: minutes on task and activities completed this month.
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("135", "18")) })
        // The active smart-course unit with its current lesson (the one after the completed one).
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("Meetings", "Closing a Meeting")) })
        // Checked once, without waiting, because the waits above have already loaded the page.
        assertTrue(host.visibleText().none { it.startsWith("Private class with") })
        // The lessons her teacher shared with her.
        assertTrue(host.waitUntil { host.view<View>(R.id.shared_layout).isShown })
        // Collapsed, the first shared lesson; More opens the list, and the button then reads Less.
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("Jobs and the workplace", "From Ms. Grant")) })
        // Before More is pressed, only the first shared lesson shows.
        assertTrue("Rooms and chores" !in host.visibleText())
        host.click(R.id.more_button)
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("Jobs and the workplace", "Rooms and chores")) })
        // After expanding, the same button reads Less.
        assertEquals("Less", host.view<TextView>(R.id.more_button).text.toString())
    }

    /** Job 13: shuffle an active unit: its card offers another lesson in place of the current one. */
    @Test
    fun shufflingAnActiveUnitOffersAnotherLesson() {
        // Her unit "At the Market" offers other lessons.
        val unit = host.server.state.list("units_unit_progresses").first { it.str("track_id") == "trk-9001" }
        // unit is the server's live record, so the shuffle link set here is part of the units the
        // app loads at sign-in.
        unit["shuffle_lesson_url"] = "/api/v0/users/101/unit-progresses/trk-9001/shuffle"
        host.startSignedIn()
        assertTrue(host.waitUntil { "A Day at the Market" in host.visibleText() })
        val units = host.view<RecyclerView>(R.id.units_list)
        // Takes the shuffle button of the first laid-out card that shows one; first throws if none
        // is shown.
        val shuffle = (0 until units.childCount).mapNotNull { units.getChildAt(it).findViewById<View>(R.id.shuffle) }.first { it.isShown }
        shuffle.performClick()
        host.idle()
        // Both halves sit in one wait, so it passes only once the card shows the new lesson in
        // place of the old one.
        assertTrue(host.waitUntil { host.visibleText().let { "Prices and bargains" in it && "A Day at the Market" !in it } })
        // The server's unit record must now mark the lesson for resource res-3301 as the active
        // one.
        val current = unit.docs("lesson_progresses").first { it.str("status") == "active" }
        assertEquals("res-3301", current.doc("resource")!!.str("id"))
    }
}

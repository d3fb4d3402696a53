/*
 * Robolectric tests of the course preview: enrolling, unenrolling after a confirmation, the
 * results of a finished course, and a course that is above the learner's level. Checks combine
 * what the screen shows, the enroll button's text and enabled state, and the enrollment rows in
 * the server's state. openCourse, defined at the end, launches the preview with the intent the
 * catalog list uses, and the unit and lesson tests share it.
 */
package com.fennotra.news.lessonlab

import android.content.Intent
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.smartCourses.CoursePreviewActivity
import com.fennotra.news.view.smartUnits.UnitPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class SmartCourseTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * True if any enrollment row in the server state names the course. The rows are not filtered
     * by learner.
     */
    private fun enrolled(courseId: String) = host.server.state.list("lessonlab_enrollments").any { it["course_id"] == courseId }

    /**
     * The enroll button's current label, read afresh on each call so that polls see it change.
     */
    private fun enrollButton() = host.view<TextView>(R.id.enroll_button).text.toString()

    /** The unit's row is shown open: not greyed out as a unit of a course one has not enrolled in is. */
    private fun unitRowOpen(name: String): Boolean {
        // The same depth-first search that tap uses, skipping subtrees that are not shown, but it
        // returns the matched TextView so its colour can be read.
        fun find(v: android.view.View): TextView? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == name -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // A row counts as open when its text colour equals neutral_darker. A row that is not found
        // gives null, which never equals the colour, so the result is then false.
        return find(host.current.window.decorView)?.currentTextColor == host.app.getColor(R.color.neutral_darker)
    }

    @Test
    fun learnerOpensACourseAndEnrollsToReachItsUnits() {
        host.startSignedIn()
        openCourse(host, "5002")
        // The title shows before the list of units (the list is laid out after its diff).
        host.expect("\"Travel Basics\" with its units, and the enroll button") { host.visibleText().containsAll(listOf("Travel Basics", "At the Hotel")) && enrollButton() == host.app.getString(R.string.enroll) }
        // Before enrolling, the units stay closed.
        host.tap("At the Hotel")
        // peekNextStartedActivity looks without consuming. A null result shows that tapping a
        // closed unit launched nothing.
        assertNull(shadowOf(host.app).peekNextStartedActivity())

        host.click(R.id.enroll_button)
        // The button changes first; the unit rows open when the list's diff is laid out.
        host.expect("enrollButton() == host.app.getString(R.string.unenroll) and the unit open") { enrollButton() == host.app.getString(R.string.unenroll) && unitRowOpen("At the Hotel") }
        // The server recorded the enrollment as well, not only the button change.
        assertTrue(enrolled("5002"))
        host.tap("At the Hotel")
        // Now that the learner is enrolled, the same tap leads to the unit preview.
        host.reach(UnitPreviewActivity::class.java)
        host.expect("\"Checking In\" in host.visibleText()") { "Checking In" in host.visibleText() }
    }

    @Test
    fun learnerUnenrollsAfterConfirming() {
        host.startSignedIn()
        // Once course 5001 is read, its button offers unenroll, so the learner is enrolled at the
        // start.
        openCourse(host, "5001")
        // The button reads "unenroll" before the course is read, and then does nothing: wait for the course.
        host.expect("\"English at Work\" and enrollButton() == host.app.getString(R.string.unenroll)") { "English at Work" in host.visibleText() && enrollButton() == host.app.getString(R.string.unenroll) }
        host.click(R.id.enroll_button)
        host.expect("host.dialogRoot() != null") { host.dialogRoot() != null }
        // OK in the confirmation dialog carries out the unenroll. The button then reads enroll
        // again and the server row is gone.
        host.dialogRoot()!!.findViewById<android.view.View>(R.id.ok).performClick()
        host.expect("enrollButton() == host.app.getString(R.string.enroll)") { enrollButton() == host.app.getString(R.string.enroll) }
        assertFalse(enrolled("5001"))
    }

    @Test
    fun finishedCourseShowsItsResults() {
        host.startSignedIn()
        openCourse(host, "5004")
        host.expect("\"Small Talk\" and its results row") { host.visibleText().containsAll(listOf("Small Talk", host.app.getString(R.string.results))) }
        // The results row is tapped by its resource text, exactly as shown on screen.
        host.tap(host.app.getString(R.string.results))
        // The best skill (listening, 100) and the one to improve (grammar, 50), from the finished activities.
        host.expect("best and worst skills") {
            host.visibleText().containsAll(listOf(host.app.getString(R.string.best_skill), "Listening", "100%", "Grammar", "50%"))
        }
        println("Lesson lab course results: ${host.visibleText()}")
    }

    @Test
    fun courseAboveTheLearnersLevelCannotBeEnrolled() {
        host.startSignedIn()
        openCourse(host, "5003")
        host.expect("enrollButton() == host.app.getString(R.string.too_advanced_for_you)") { enrollButton() == host.app.getString(R.string.too_advanced_for_you) }
        // The label alone is not enough. The button must also be disabled, no enrollment may be
        // recorded, and the screen must stay on the course preview.
        assertFalse(host.view<TextView>(R.id.enroll_button).isEnabled)
        assertFalse(enrolled("5003"))
        assertEquals(CoursePreviewActivity::class.java, host.current.javaClass)
    }
}

/** The catalog's smart-courses list opens a course preview with this intent. */
fun openCourse(host: AppHost, id: String): CoursePreviewActivity = host.launch(
    CoursePreviewActivity::class.java,
    Intent(host.app, CoursePreviewActivity::class.java).putExtra("REQUEST_DATA", CourseRequestData(id)),
)

/*
 * Robolectric tests of the unit preview, which is reached from a course preview by tapping the
 * unit's row. The file also defines openUnit, the helper the lesson tests use for that same route.
 */
package com.fennotra.news.lessonlab

import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.smartUnits.UnitPreviewActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class SmartUnitTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun learnerOpensAUnitOfHerCourse() {
        host.startSignedIn()
        openUnit(host, "5001", "English at Work", "Meetings")
        // The unit's title and both of its lesson rows must show.
        host.expect("host.visibleText().containsAll(listOf(\"Meetings\", \"Opening a Meeting\", \"Closing a Meeting\"))") { host.visibleText().containsAll(listOf("Meetings", "Opening a Meeting", "Closing a Meeting")) }
    }

    @Test
    fun finishedUnitShowsItsResults() {
        host.startSignedIn()
        openUnit(host, "5001", "English at Work", "E-mails")
        host.expect("\"E-mails Achievement Test\" in host.visibleText()") { "E-mails Achievement Test" in host.visibleText() }
        host.tap(host.app.getString(R.string.results))
        // Average of the unit's finished activities: 90, 70 and 90.
        val average = host.app.getString(R.string.unit_average_score_android, 83)
        host.expect("average in host.visibleText()") { average in host.visibleText() }
        println("Lesson lab unit results: ${host.visibleText()}")
    }
}

/** Course preview, then the unit's row, as the learner goes. */
fun openUnit(host: AppHost, courseId: String, courseName: String, unitName: String): UnitPreviewActivity {
    openCourse(host, courseId)
    // Both the course name and the unit row must be on screen before the tap. Otherwise check
    // fails and lists what is shown.
    check(host.waitUntil { courseName in host.visibleText() && unitName in host.visibleText() }) { "no course: ${host.visibleText()}" }
    host.tap(unitName)
    // Returns the unit preview once host.reach finds it.
    return host.reach(UnitPreviewActivity::class.java)
}

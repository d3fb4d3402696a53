/*
 * Browses the catalog: its course and unit lists, text search, the level range filter, and the
 * older catalog chosen by a feature flag on the stub server. The courses helper looks up views
 * inside CoursesAndUnitsFragment, and search sets the field text and then idles so the list can
 * filter. Assertions poll the visible text with waitUntil, because the lists change only after the
 * input. The older-catalog tests switch catalog_version before opening the catalog, then tap into
 * a course's details.
 */
package com.fennotra.news.catalog

import android.view.View
import android.widget.EditText
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.appyvet.materialrangebar.RangeBar
import com.fennotra.news.view.catalog.old.course_details.CourseDetailsFragment
import com.fennotra.news.view.catalog.old.courses.CoursesFragment
import com.fennotra.news.view.catalog.v1.courses_and_units.CoursesAndUnitsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 21: browse the catalog's courses and units, search it, filter it by level. */
@RunWith(RobolectricTestRunner::class)
class CatalogBrowseTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * The lookup is given the fragment's class, so only views of the current courses-and-units
     * fragment are searched.
     */
    private fun <V : View> courses(id: Int): V = host.viewIn(CoursesAndUnitsFragment::class.java, id)

    private fun search(text: String) {
        courses<EditText>(R.id.vSearchField).setText(text)
        host.idle()
    }

    @Test
    fun learnerBrowsesTheCatalogAndSearchesIt() {
        host.openCatalog()
        host.assertShows("Everyday English")
        // Read once, after the first title shows. Each failure message names the missing title and
        // carries the whole visible text.
        val shown = host.visibleText()
        listOf("Business English", "Travel English", "Advanced Academic Writing", "Food and cooking").forEach {
            assertTrue("$it in $shown", it in shown)
        }
        // The course above her level shows locked.
        assertTrue(host.app.getString(R.string.course_above_level) in shown)

        search("business")
        // Waiting for a title that does not match to disappear shows the filter ran, not only that
        // the matching titles remain.
        assertTrue(host.waitUntil { "Everyday English" !in host.visibleText() })
        assertTrue("Business English" in host.visibleText())
    }

    @Test
    fun levelFilterKeepsOnlyTheChosenLevels() {
        host.openCatalog()
        host.assertShows("Advanced Academic Writing")
        courses<View>(R.id.vFilterButton).performClick()
        host.idle()
        // Beginner to Elementary (quantum 0.0 - 0.4).
        courses<RangeBar>(R.id.vLevelBar).setRangePinsByIndices(0, 1)
        // Apply must be clicked for the chosen range to take effect; the wait then polls until the
        // advanced course has left the list.
        courses<View>(R.id.vApply).performClick()
        assertTrue(host.waitUntil { "Advanced Academic Writing" !in host.visibleText() })
        val shown = host.visibleText()
        assertTrue("Travel English" in shown)
        assertFalse("Science news" in shown)
    }

    @Test
    fun searchWithoutMatchShowsTheEmptyCatalog() {
        host.openCatalog()
        host.assertShows("Everyday English")
        search("quantum physics")
        // Empty state: the empty view must be visible and the curriculum list gone, not merely
        // empty.
        assertTrue(host.waitUntil { courses<View>(R.id.vEmptyContent).visibility == View.VISIBLE })
        assertFalse("Everyday English" in host.visibleText())
        assertEquals(View.GONE, courses<View>(R.id.vCurriculumList).visibility)
    }

    private fun openBusinessEnglishInTheOlderCatalog() {
        // The flag is changed before the catalog opens, so the catalog loads in its older form.
        host.server.state.doc("feature_flags")["catalog_version"] = "V0"
        host.openCatalog()
        host.openTab(R.string.publicCoursesDisplayName)
        host.assertShows("Business English")
        // The tap is limited to CoursesFragment's view, so the same title shown elsewhere is not
        // hit.
        host.tap("Business English", host.fragment(CoursesFragment::class.java).requireView())
        host.assertShows("Meetings")
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws, so texts take their real widths
    fun olderCatalogOpensACourseToItsUnits() {
        openBusinessEnglishInTheOlderCatalog()
        val shown = host.visibleText()
        // Both the unit title and its count line must show, and the count must match exactly,
        // including its separators.
        assertTrue("units of Business English in $shown", "Business e-mails" in shown && "1 lesson | 1 achievement test" in shown)
        val units = host.fragment(CourseDetailsFragment::class.java).requireView()
        host.tap(host.app.getString(R.string.lessons), units)
        // Tapping the lessons label in the details view must bring up a lesson of that unit. The
        // failure message lists only that view's text.
        assertTrue("lessons of Meetings in ${host.visibleText(units)}", host.waitUntil { host.shownText("A chef's morning", units) != null })
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    fun olderCatalogShowsProgressWhileEnrolling() {
        openBusinessEnglishInTheOlderCatalog()
        val progress = { host.viewIn<View>(CourseDetailsFragment::class.java, R.id.vEnrollProgress) }
        // The server takes the enrolment only once this block ends.
        synchronized(host.server.state) {
            host.viewIn<View>(CourseDetailsFragment::class.java, R.id.vEnrollButton).performClick()
            // The progress must show while the lock is held and the request waits. After the lock
            // is released, it must hide.
            assertTrue(host.waitUntil { progress().isShown })
        }
        assertTrue(host.waitUntil { !progress().isShown })
    }
}

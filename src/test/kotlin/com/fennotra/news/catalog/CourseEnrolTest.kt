/*
 * Enrols in catalog courses and starts units, then checks both the screens and the records the
 * stub server keeps. enrolled and activeUnit read the server's progress lists, so an assertion
 * shows the request reached the server and did not only change the UI. startButtonOf climbs from a
 * unit title to its RecyclerView row and returns that row's start button. Tests that need more
 * active units add or change progress records before openCatalog, so the catalog loads them.
 */
package com.fennotra.news.catalog

import android.widget.Button
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.int
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.catalog.v1.ActivateUnitDialogFragment
import com.fennotra.news.view.catalog.v1.course_details.CourseDetailsFragment
import com.fennotra.news.view.catalog.v1.dynamic_unit_details.DynamicUnitDetailsFragment
import com.fennotra.news.view.units.ActivitySequenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 22: open a course and enroll (its units unlock); start a unit (it becomes one of her active units). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // the whole catalog list on screen, so a finger reaches each title
class CourseEnrolTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * True once user 101 holds a progress record for that curriculum. It is meant to be polled
     * inside waitUntil.
     */
    private fun enrolled(curriculumId: Int) =
        host.server.state.list("catalog_curriculum_progresses").any { it.int("user") == 101 && it.int("curriculum_id") == curriculumId }

    /**
     * Records of any user count here, because only the unit id and the active flag are checked.
     */
    private fun activeUnit(unitId: Int) =
        host.server.state.list("catalog_unit_progresses").any { it.int("unit_id") == unitId && it["active"] == true }

    private fun startButtonOf(unit: String): Button {
        // When the title is missing, the error carries the visible text, so the failure shows what
        // was on screen.
        var row: android.view.View = host.shownText(unit) ?: error("no unit $unit in ${host.visibleText()}")
        // Climbs one parent at a time up to the direct child of a RecyclerView, the row holding
        // both title and button. The cast throws if a parent is not a View.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        return row.findViewById(R.id.vStartButton)
    }

    @Test
    fun learnerEnrollsInACourseAndItsUnitsUnlock() {
        host.openCatalog()
        host.assertShows("Business English")
        host.tap("Business English")
        host.assertShows("Meetings")
        // Not enrolled yet: its units stay locked.
        assertFalse(startButtonOf("Meetings").isEnabled)

        host.viewIn<Button>(CourseDetailsFragment::class.java, R.id.vEnrollButton).performClick()
        // One wait covers both the server record for curriculum 2 and the button's enrolled label.
        assertTrue(host.waitUntil { enrolled(2) && host.viewIn<Button>(CourseDetailsFragment::class.java, R.id.vEnrollButton).text == host.app.getString(R.string.enrolled) })
        assertTrue(host.waitUntil { startButtonOf("Meetings").isEnabled })
    }

    @Test
    fun startOnACourseUnitSwapsAnActiveUnitForIt() {
        // A third active unit ("At work"): Start on "At home" asks which one to swap out; picking one activates it.
        host.server.state.list("catalog_unit_progresses").add(mutableMapOf(
            "id" to "8012", "user" to 101, "unit_id" to 12, "curriculum_id" to 1, "track_id" to "trk-12",
            "active" to true, "status" to "started", "completed_lesson_ids" to mutableListOf<Any?>(),
        ))
        host.openCatalog()
        host.assertShows("Everyday English")
        host.tap("Everyday English")
        host.assertShows("At home")
        // Unit 11 is expected to become active through the swap dialog below rather than at once,
        // because the added record already makes the third active unit.
        startButtonOf("At home").performClick()
        // fragment() throws while the dialog is absent, and runCatching turns that into a false
        // the wait can retry.
        assertTrue(host.waitUntil { runCatching { host.fragment(ActivateUnitDialogFragment::class.java) }.isSuccess })
        // The first of the offered active units is picked; the test then expects unit 11 to become
        // active.
        host.fragment(ActivateUnitDialogFragment::class.java).requireView().findViewById<android.view.View>(R.id.vFirstUnit).performClick()
        assertTrue(host.waitUntil { activeUnit(11) })
    }

    @Test
    fun startingAFourthUnitAsksWhichActiveUnitToReplace() {
        // Maria has three active units: "At home" of Everyday English, and "At the Market" and "Around Town" of her lessons.
        host.server.state.list("catalog_unit_progresses").first { it.int("unit_id") == 11 }["active"] = true
        host.openCatalog()
        host.assertShows("Food and cooking")
        host.tap("Food and cooking")
        host.assertShows("Recipes, restaurants and markets.")
        // vButton starts the dynamic unit, which would be a fourth active unit, so the swap dialog
        // must open.
        host.viewIn<android.view.View>(DynamicUnitDetailsFragment::class.java, R.id.vButton).performClick()

        // The dialog offers her three active units; she swaps "At the Market" out.
        val dialog = host.waitUntil { runCatching { host.fragment(ActivateUnitDialogFragment::class.java) }.isSuccess }
        assertTrue(dialog)
        val units = listOf(R.id.vFirstUnit, R.id.vSecondUnit, R.id.vThirdUnit)
            .map { host.fragment(ActivateUnitDialogFragment::class.java).requireView().findViewById<android.widget.TextView>(it) }
        // The three titles are read in the order of the dialog's first, second and third unit
        // views.
        assertEquals(listOf("At home", "At the Market", "Around Town"), units.map { it.text.toString() })
        units[1].performClick()
        // Picking the second slot makes unit 51 active and removes the active flag from the market
        // unit's record in units_unit_progresses. Unit 11, which was not picked, stays active.
        assertTrue(host.waitUntil { activeUnit(51) })
        assertFalse(host.server.state.list("units_unit_progresses").first { it.str("unit_title") == "At the Market" }["active"] == true)
        assertTrue(activeUnit(11))
        // The new unit opens at its first lesson.
        val lesson = host.nextStarted()
        assertEquals(ActivitySequenceActivity::class.java.name, lesson.component?.className)
        // nextStarted returns the intent of the next activity started. Its lesson extra names the
        // resource of the unit's first lesson.
        assertEquals("res-102", lesson.getStringExtra("lesson"))
    }

    @Test
    fun startingACourseUnitAfterClosingAUnitsDetailsShowsNoConnectionError() {
        host.openCatalog()
        host.assertShows("Food and cooking")
        host.tap("Food and cooking")
        host.assertShows("Recipes, restaurants and markets.")
        // The lesson preview list must be filled before leaving, so the details screen has
        // finished loading.
        assertTrue(host.waitUntil {
            (host.viewIn<androidx.recyclerview.widget.RecyclerView>(DynamicUnitDetailsFragment::class.java, R.id.vLessonPreviewList).adapter?.itemCount ?: 0) > 0
        })
        // She leaves the unit's details without starting it, and starts a unit of a course instead.
        (host.current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        host.idle()
        // Waits until looking up the details fragment fails, that is, until it is gone, before
        // tapping a course.
        assertTrue(host.waitUntil { runCatching { host.fragment(DynamicUnitDetailsFragment::class.java) }.isFailure })
        host.tap("Everyday English")
        host.assertShows("At home")
        startButtonOf("At home").performClick()

        assertTrue(host.waitUntil { activeUnit(11) })
        val lesson = host.nextStarted()
        assertEquals(ActivitySequenceActivity::class.java.name, lesson.component?.className)
        // ShadowToast.showedToast checks every toast shown during the test, so the failure text
        // must never have appeared.
        assertFalse(ShadowToast.showedToast(host.app.getString(R.string.failedToConnect)))
    }

    @Test
    fun theCourseShowsProgressWhileItsEnrolmentIsUnderway() {
        host.openCatalog()
        host.assertShows("Business English")
        host.tap("Business English")
        host.assertShows("Meetings")
        val progress = { host.viewIn<android.view.View>(CourseDetailsFragment::class.java, R.id.vEnrollProgress) }
        // The server takes the enrolment only once this block ends.
        synchronized(host.server.state) {
            host.viewIn<Button>(CourseDetailsFragment::class.java, R.id.vEnrollButton).performClick()
            assertTrue(host.waitUntil { progress().isShown })
        }
        // One wait covers both the recorded enrolment and the progress view hiding again.
        assertTrue(host.waitUntil { enrolled(2) && !progress().isShown })
    }
}

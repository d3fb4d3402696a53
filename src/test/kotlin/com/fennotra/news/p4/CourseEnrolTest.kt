package com.fennotra.news.p4

import android.widget.Button
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.int
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.catalog.v1.course_details.CourseDetailsFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 22: open a course, enroll, and start one of its units (it becomes one of her active units). */
@RunWith(RobolectricTestRunner::class)
class CourseEnrolTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun enrolled(curriculumId: Int) =
        host.server.state.list("p4_curriculum_progresses").any { it.int("user") == 101 && it.int("curriculum_id") == curriculumId }

    private fun activeUnit(unitId: Int) =
        host.server.state.list("p4_unit_progresses").any { it.int("unit_id") == unitId && it["active"] == true }

    private fun startButtonOf(unit: String): Button {
        var row: android.view.View = host.shownText(unit) ?: error("no unit $unit in ${host.visibleText()}")
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        return row.findViewById(R.id.vStartButton)
    }

    @Test
    fun learnerEnrollsInACourseAndStartsItsFirstUnit() {
        host.openCatalog()
        assertTrue(host.waitForText("Business English"))
        host.clickRow("Business English", R.id.vCard)
        assertTrue(host.waitForText("Meetings"))
        // Not enrolled yet: its units stay locked.
        assertFalse(startButtonOf("Meetings").isEnabled)

        host.viewIn<Button>(CourseDetailsFragment::class.java, R.id.vEnrollButton).performClick()
        assertTrue(host.waitUntil { enrolled(2) && host.app.getString(R.string.enrolled) in host.visibleText() })
        assertTrue(host.waitUntil { startButtonOf("Meetings").isEnabled })

        startButtonOf("Meetings").performClick()
        assertTrue(host.waitUntil { activeUnit(21) })
        // The learner's active units (what home lists) now hold it.
        val active = host.server.state.list("p4_unit_progresses").filter { it["active"] == true }.map { it.int("unit_id") }
        assertTrue(21 in active)
    }
}

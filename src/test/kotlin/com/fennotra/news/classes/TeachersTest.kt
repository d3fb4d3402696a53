/*
 * Checks the teacher list on the private-classes screen and the availability filter sheet that
 * narrows it. Each test signs in, opens the screen from the drawer and waits for the teachers'
 * greeting lines. It then opens the sheet and picks either a day and time-of-day choice or a slot
 * on the specific-date tab, and applies it. The first test reads the result from the visible
 * greetings. The second also reads the filter kept by the TeachersRepository instance in Koin, to
 * confirm which slot was stored.
 */
package com.fennotra.news.classes

import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.classes.teachers.filterAvailability.FilterAvailabilityBottomSheetFragment
import com.google.android.material.tabs.TabLayout
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterSpecificDateFragment
import kotlin.time.Duration.Companion.hours
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 48: browse the teachers of private classes and filter them by when they are free. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class TeachersTest {
    private val host = AppHost()
    private val classes = ClassesSteps(host)

    @After fun close() = host.close()

    /**
     * Waiting for a greeting line means the teacher list has loaded before any test step runs.
     */
    private fun openTeachers() {
        host.startSignedIn()
        classes.drawer(R.id.sidenav_classes_private)
        host.reach(PrivateClassesActivity::class.java)
        assertTrue(classes.waitFor("Hi, Ana Ruiz"))
    }

    @Test
    fun teachersAreListedAndTheFlexibleFilterKeepsThoseFreeOnWeekendEvenings() {
        openTeachers()
        assertTrue(classes.texts().containsAll(listOf("Hi, Ana Ruiz", "Hi, Ben Carter", "Hi, Chloe Martin")))
        // The learner's credit count must show among the texts.
        assertTrue("the learner's credits", "8" in classes.texts())

        classes.click(R.id.at_availability)
        assertTrue(host.waitUntil { classes.top() is FilterAvailabilityBottomSheetFragment })
        // The day choice is waited for first, because clickText can only click text that is
        // already shown.
        assertTrue(classes.waitFor("Sat"))
        classes.clickText("Sat")
        classes.clickText("Evening")
        classes.click(R.id.show_teachers)

        // The expected effect of Saturday evening: the second teacher stays and the first goes.
        // Both are checked in one wait, so it cannot pass while the old, unfiltered list is still
        // shown.
        assertTrue(host.waitUntil { classes.texts().let { "Hi, Ben Carter" in it && "Hi, Ana Ruiz" !in it } })
        assertFalse("Hi, Chloe Martin" in classes.texts())
    }

    @Test
    fun aSpecificDateFilterIsTakenAndTheTeachersAreListedAgain() {
        openTeachers()
        classes.click(R.id.at_availability)
        assertTrue(host.waitUntil { classes.top() is FilterAvailabilityBottomSheetFragment })
        // The sheet is kept so its child fragments can still be searched after the tab switch.
        val sheet = classes.top() as FilterAvailabilityBottomSheetFragment
        classes.find<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        host.idle()
        // Evaluated again on each poll, since the date page's view exists only once the second
        // tab's page has been created.
        val datePage = { sheet.childFragmentManager.fragments.firstOrNull { it is FilterSpecificDateFragment }?.view }
        assertTrue(host.waitUntil { datePage()?.let { "09:00" in host.visibleText(it) } == true })
        // The click is limited to the date page, so text that reads the same elsewhere on the
        // sheet is not clicked.
        classes.clickText("09:00", datePage()!!)
        classes.click(R.id.show_teachers)

        assertTrue(host.waitUntil { classes.top() !is FilterAvailabilityBottomSheetFragment })
        // The repository is taken from Koin's global context; the 09:00 slot is stored as the time
        // since midnight, which is 9.hours.
        val filter = GlobalContext.get().get<TeachersRepository>().getFilters().specificDateTeacherFilter
        assertEquals(setOf(9.hours), filter.selectedDayTimeSlots)
        assertTrue(classes.waitFor("Hi, Chloe Martin"))
        // With the date filter applied, exactly three greeting lines must be listed.
        assertEquals(3, classes.texts().count { it.startsWith("Hi, ") })
    }
}

package com.fennotra.news.p7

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
    private val p7 = P7Steps(host)

    @After fun close() = host.close()

    private fun openTeachers() {
        host.startSignedIn()
        p7.drawer(R.id.sidenav_classes_private)
        host.reach(PrivateClassesActivity::class.java)
        assertTrue(p7.waitFor("Hi, Ana Ruiz"))
    }

    @Test
    fun teachersAreListedAndTheFlexibleFilterKeepsThoseFreeOnWeekendEvenings() {
        openTeachers()
        assertTrue(p7.texts().containsAll(listOf("Hi, Ana Ruiz", "Hi, Ben Carter", "Hi, Chloe Martin")))
        assertTrue("the learner's credits", "8" in p7.texts())

        p7.click(R.id.at_availability)
        assertTrue(host.waitUntil { p7.top() is FilterAvailabilityBottomSheetFragment })
        assertTrue(p7.waitFor("Sat"))
        p7.clickText("Sat")
        p7.clickText("Evening")
        p7.click(R.id.show_teachers)

        assertTrue(host.waitUntil { p7.texts().let { "Hi, Ben Carter" in it && "Hi, Ana Ruiz" !in it } })
        assertFalse("Hi, Chloe Martin" in p7.texts())
    }

    @Test
    fun aSpecificDateFilterIsTakenAndTheTeachersAreListedAgain() {
        openTeachers()
        p7.click(R.id.at_availability)
        assertTrue(host.waitUntil { p7.top() is FilterAvailabilityBottomSheetFragment })
        val sheet = p7.top() as FilterAvailabilityBottomSheetFragment
        p7.find<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        host.idle()
        val datePage = { sheet.childFragmentManager.fragments.firstOrNull { it is FilterSpecificDateFragment }?.view }
        assertTrue(host.waitUntil { datePage()?.let { "09:00" in host.visibleText(it) } == true })
        p7.clickText("09:00", datePage()!!)
        p7.click(R.id.show_teachers)

        assertTrue(host.waitUntil { p7.top() !is FilterAvailabilityBottomSheetFragment })
        val filter = GlobalContext.get().get<TeachersRepository>().getFilters().specificDateTeacherFilter
        assertEquals(setOf(9.hours), filter.selectedDayTimeSlots)
        assertTrue(p7.waitFor("Hi, Chloe Martin"))
        assertEquals(3, p7.texts().count { it.startsWith("Hi, ") })
    }
}

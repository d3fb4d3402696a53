/*
 * Robolectric tests of the group classes screen, opened from the drawer's menu item after signing
 * in. Each test first edits the server's state, such as a learner field or a class's start time.
 * It then drives the screen and checks both the rows' buttons and the server's records. Helpers
 * find a row's button by its title, scroll the list until a row appears, and read the learner
 * (user 101) and class records straight from the server.
 */
package com.fennotra.news.meeting

import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.stub.api.Doc
import com.fennotra.news.stub.api.int
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.google.android.material.navigation.NavigationView
import com.llollox.androidtoggleswitch.widgets.MultipleToggleSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

/** Job 54: group classes from the drawer: browse, accept the terms, reserve, cancel. */
@RunWith(RobolectricTestRunner::class)
class GroupClassesTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun openGroupClasses(): GroupClassActivity {
        host.startSignedIn()
        // Performs the drawer menu item's action directly, without sliding the drawer open.
        host.view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_classes_group, 0)
        return host.reach(GroupClassActivity::class.java)
    }

    private fun button(title: String): Button? = host.rowWithText(title)?.findViewById(R.id.button)

    /** Once the first class has loaded, scrolls the list down, as a learner does, until the row of [title] shows. */
    private fun scrollTo(title: String) {
        // The first class's row shows that the list has loaded before scrolling starts.
        assertTrue(host.waitUntil { host.rowWithText("Small talk at work") != null })
        val list = host.view<RecyclerView>(R.id.classes)
        // Each failed poll scrolls the list down 50 pixels and returns false. waitUntil therefore
        // keeps scrolling until the row is laid out or it gives up.
        assertTrue(host.waitUntil { host.rowWithText(title) != null || false.also { list.scrollBy(0, 50) } })
    }

    /**
     * A getter: each use fetches user 101 from the server state again, so writes through it change
     * what the server later returns.
     */
    private val learner: Doc get() = host.server.state.users.first { it.int("id") == 101 }

    private fun groupClass(id: Int): Doc = host.server.state.list("meeting_group_classes").first { it.int("id") == id }

    /**
     * The class's enrolled ids are held as numbers of any type in the document, so each is
     * converted to Int before the membership checks.
     */
    @Suppress("UNCHECKED_CAST")
    private fun seats(id: Int) = (groupClass(id)["enrolled"] as List<Any?>).map { (it as Number).toInt() }

    @Test
    fun reserveAGroupClassAfterAcceptingTheTermsThenCancelIt() {
        // With the terms not yet accepted, reserving shows a disclaimer and then the terms, which
        // the test confirms in that order.
        learner["accept_terms_and_conditions"] = false
        openGroupClasses()
        val reserve = host.app.getString(R.string.reserve)
        scrollTo("Travel stories")
        assertTrue(host.waitUntil { button("Travel stories")?.text == reserve })
        // the live class the learner holds can be joined; the full class isn't among the available ones
        assertEquals(null, host.rowWithText("Job interviews"))
        assertEquals(host.app.getString(R.string.join), button("Small talk at work")?.text)

        button("Travel stories")!!.performClick()
        host.idle()
        host.pressDialogButton() // the disclaimer
        host.pressDialogButton() // the terms
        val cancel = host.app.getString(R.string.cancel)
        assertTrue(host.waitUntil { button("Travel stories")?.text == cancel })
        assertTrue(101 in seats(8002))
        // The booking leaves a mark in two places: the app's cache no longer treats the next
        // booking as the first, and the server stores the accepted terms.
        assertFalse(Interactors.cacheManager.isBookingFirstTime)
        assertEquals(true, learner["accept_terms_and_conditions"])

        // The same button now cancels the reservation. Afterwards the seat is free and the label
        // returns to reserve.
        button("Travel stories")!!.performClick()
        assertTrue(host.waitUntil { button("Travel stories")?.text == reserve })
        assertFalse(101 in seats(8002))
    }

    @Test
    fun aReservationOverTheMonthlyLimitIsRefusedWithTheServersMessage() {
        // With this count the server refuses the reservation. The toast text is the server's
        // message, and neither the button nor the seats change.
        learner["group_classes_taken_this_month"] = 4
        openGroupClasses()
        val reserve = host.app.getString(R.string.reserve)
        scrollTo("Travel stories")
        assertTrue(host.waitUntil { button("Travel stories")?.text == reserve })
        button("Travel stories")!!.performClick()
        host.idle()
        host.pressDialogButton()
        host.pressDialogButton()
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == "You have reached your group classes limit for this month." })
        assertEquals(reserve, button("Travel stories")?.text)
        assertFalse(101 in seats(8002))
    }

    @Test
    fun theFilterOfADayFromThursdayOnAndATimeShowsTheClassThen() {
        // Travel stories moves to 15:30 (the learner's zone is UTC) of a day from Thursday on that isn't today
        val today = LocalDate.now(ZoneOffset.UTC)
        // TemporalAdjusters.next always gives a date after today. On a Wednesday, for example, it
        // gives the coming Saturday, with the class set to 15:30 UTC.
        val day = if (today.dayOfWeek == DayOfWeek.SATURDAY) DayOfWeek.SUNDAY else DayOfWeek.SATURDAY
        // _at is written in ISO zoned form, the same form firstChosenSlot builds for private
        // classes.
        groupClass(8002)["_at"] = today.with(TemporalAdjusters.next(day)).atTime(15, 30).atZone(ZoneOffset.UTC).toString()
        openGroupClasses()
        assertTrue(host.waitUntil { host.rowWithText("Small talk at work") != null })

        val toolbar = host.view<Toolbar>(R.id.toolbar)
        // The settings item exists only after the toolbar's menu has been built, so the test waits
        // for it before performing its action.
        assertTrue(host.waitUntil { toolbar.menu.findItem(R.id.settings) != null })
        toolbar.menu.performIdentifierAction(R.id.settings, 0)
        // that day alone (the week starts on Monday), from 15:00 to 16:00
        val days = host.view<MultipleToggleSwitch>(R.id.day)
        (0..6).filter { it != day.value - 1 }.forEach { days.getChildAt(it).performClick() }
        host.view<Spinner>(R.id.spinner_from).setSelection(15)
        host.view<Spinner>(R.id.spinner_to).setSelection(16)
        host.click(R.id.vApply)
        // Travel stories at 15:30 passes the filter, while Small talk at work drops out of the
        // list.
        assertTrue(host.waitUntil { host.rowWithText("Travel stories") != null && host.rowWithText("Small talk at work") == null })
    }

    @Test
    fun aLearnerWithoutATimeZoneChoosesOneAndTheClassesShow() {
        // Her profile has no time zone yet: the screen asks for one before listing the classes.
        learner["timezone"] = ""
        openGroupClasses()
        assertTrue(host.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        host.pressDialogButton()
        assertTrue(host.waitUntil { host.rowWithText("Small talk at work") != null })
    }
}

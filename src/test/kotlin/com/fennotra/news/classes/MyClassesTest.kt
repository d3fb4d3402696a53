/*
 * Drives the app under Robolectric from sign-in to the My classes screen and checks a learner's
 * classes both on screen and in the class records held by the host's server. Each test signs in
 * through AppHost, opens the screen from the navigation drawer through ClassesSteps, then works on
 * the class list, the details fragment, the booking flow or the chat history. Server records are
 * read and written by class id, so a test can set a class up before sign-in and check what a save,
 * join or booking sent back. The host is closed after every test, so each one begins from a new
 * sign-in.
 */
package com.fennotra.news.classes

import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.activity.ComponentActivity
import android.widget.FrameLayout
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.myClasses.chatMessagesHistory.ChatHistoryFragment
import com.fennotra.news.view.classes.myClasses.myClassesList.MyClassesListFragment
import com.google.android.material.tabs.TabLayout
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsFragment
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.robolectric.Shadows.shadowOf
import android.widget.CheckBox
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.BookingClassFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 50: my classes and a class's details (change its focus, join, re-book). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class MyClassesTest {
    /**
     * JUnit builds a new instance of this class for every test method, so each test gets its own
     * host, server and stack of launched activities.
     */
    private val host = AppHost()
    private val classes = ClassesSteps(host)

    /**
     * Runs after every test, pass or fail, so activities, the server, Koin and process-wide state
     * from one test never reach the next.
     */
    @After fun close() = host.close()

    /**
     * Fails inside reach if sign-in or the drawer entry brings up any activity other than
     * MyClassesActivity.
     */
    private fun openMyClasses() {
        host.startSignedIn()
        classes.drawer(R.id.sidenav_my_classes)
        host.reach(MyClassesActivity::class.java)
    }

    /** Opens the details of [teacher]'s class, which shows focus [shown], and saves focus [to] for it. */
    private fun changeFocus(teacher: String, shown: Int, to: Int) {
        // The focus shown must match [shown] before anything is edited, which proves the details
        // screen belongs to the class the caller meant.
        classes.clickInItem(teacher, R.id.show_details)
        assertTrue(host.waitUntil { classes.top() is MyClassDetailsFragment })
        // The check compares against the app's own string resource, so it holds whatever the
        // resource text is; waitUntil returns false after its timeout, which fails the assert.
        assertTrue(host.waitUntil { classes.find<TextView>(R.id.focus).text.toString() == host.app.getString(shown) })

        classes.click(R.id.edit_class_focus)
        // The dropdown's options are searched through its adapter: each row is inflated here and
        // its title compared with the string for [to].
        val menu = classes.find<AutoCompleteTextView>(R.id.choose_focus_menu)
        val adapter = menu.adapter
        // first throws if no option carries that title, so a missing focus fails the test instead
        // of picking a wrong index.
        val chosen = (0 until adapter.count).first { i ->
            adapter.getView(i, null, FrameLayout(host.current)).let { v ->
                v.findViewById<TextView>(R.id.goal_title)?.text?.toString() == host.app.getString(to)
            }
        }
        // Clicking a newly built row view runs that row's own click handling; idle then lets the
        // selection settle before the save button is pressed.
        adapter.getView(chosen, null, FrameLayout(host.current)).performClick()
        host.idle()
        classes.click(R.id.save_focus)
    }

    @Test
    fun learnerChangesTheFocusOfAnUpcomingClass() {
        openMyClasses()
        // The list is loaded once the first teacher shows, so the second teacher is then checked
        // without waiting.
        assertTrue(classes.waitFor("Ana Ruiz"))
        assertTrue("Ben Carter" in classes.texts())
        changeFocus("Ana Ruiz", R.string.class_focus_grammar, R.string.class_focus_writing)
        // The save must reach the server: class record 7102 holds "Writing", the value behind the
        // chosen string.
        assertTrue(host.waitUntil { classes.serverClass("7102")["focus"] == "Writing" })
        assertTrue(classes.waitFor("Writing"))

        // Back in the list, another class shows and saves its own focus.
        (host.current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back pops the details fragment; waiting until it is no longer on top ensures the list is
        // showing before the next item is clicked.
        assertTrue(host.waitUntil { classes.top() !is MyClassDetailsFragment })
        assertTrue(classes.waitFor("Ben Carter"))
        changeFocus("Ben Carter", R.string.class_focus_oral, R.string.class_focus_grammar)
        assertTrue(host.waitUntil { classes.serverClass("7103")["focus"] == "Grammar" })
        // Saving the second class must leave the first one's record as it was.
        assertEquals("Writing", classes.serverClass("7102")["focus"])
    }

    @Test
    fun aClassAboutToStartIsJoinedFromItsDetailsThroughTheMeeting() {
        // Five minutes ahead in UTC, with nanoseconds dropped, so the ISO offset text written to
        // the server carries whole seconds only.
        val start = ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(5).withNano(0)
        // Written before sign-in, so the list the app loads already has this class about to start.
        classes.serverClass("7103")["scheduled_at"] = start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        openMyClasses()
        assertTrue(classes.waitFor("Ben Carter"))
        classes.clickInItem("Ben Carter", R.id.show_details)
        assertTrue(host.waitUntil { classes.top() is MyClassDetailsFragment })
        // The join button is only checked once it is shown, so the click is not made on a hidden
        // view.
        assertTrue(host.waitUntil { classes.find<android.view.View>(R.id.join_class).isShown })
        classes.click(R.id.join_class)

        // nextStartedActivity removes the intent from the shadow's queue and the test reads it
        // directly, so the home activity it names is never launched here.
        val meeting = shadowOf(host.app).nextStartedActivity
        assertEquals(NewLearnerHomeActivity::class.java.name, meeting.component?.className)
        assertEquals(LearnerHomeNavDestination.MEETING, meeting.getSerializableExtra("NAV_DESTINATION"))
        assertEquals("7103", meeting.getStringExtra("CLASS_ID"))
        // The join URL passed on must be the one for class 7103.
        assertEquals("https://classroom.example.org/join/7103", meeting.getStringExtra("CLASS_JOIN_URL"))
    }

    @Test
    fun reschedulingDismissesTheOldClassAndBooksTheNewSlot() {
        openMyClasses()
        assertTrue(classes.waitFor("Ana Ruiz"))
        classes.clickInItem("Ana Ruiz", R.id.show_details)
        assertTrue(host.waitUntil { classes.top() is MyClassDetailsFragment })
        classes.click(R.id.reschedule_class)
        // Rescheduling starts BookingClassActivity as a new activity; reach launches it and fails
        // if another one comes up.
        host.reach(BookingClassActivity::class.java)
        // runCatching turns any exception thrown while the booking screen is still coming up into
        // false, so the wait keeps polling rather than failing early.
        assertTrue(host.waitUntil { runCatching { classes.top() is BookingClassFragment }.getOrDefault(false) })
        // The picked slot is kept so its start time can be compared with the new server record.
        val slot = classes.pickFirstSlot()
        classes.toConfirmationWithFocus("Oral")
        // The cancellation-policy box is ticked, as a learner does, before booking.
        classes.find<CheckBox>(R.id.read_cancellation_policy).performClick()
        host.idle()
        classes.click(R.id.book_class)

        // Both conditions sit in one wait: the old class is canceled and the class list holds four
        // records, so the check passes only after the new booking is stored.
        assertTrue(host.waitUntil { classes.serverClass("7102")["status"] == "canceled" && host.server.state.list("classes_classes").size == 4 })
        assertEquals("reschedule", classes.serverClass("7102")["dismiss_slug"])
        // last() takes the booking as the record appended at the end of the list.
        val booked = host.server.state.list("classes_classes").last()
        // take(16) compares up to the minute, such as "YYYY-MM-DDTHH:MM", so the seconds and the
        // zone suffix do not count.
        assertEquals(slot.startTimeISO.take(16), booked["scheduled_at"].toString().take(16))
        assertEquals("Oral", booked["focus"])
        // The old class's 2 credits came back (days ahead), the new one took 2.
        assertEquals(8, classes.credits)
    }

    @Test
    fun aPastClassShowsItsChatHistory() {
        openMyClasses()
        assertTrue(classes.waitFor("Ana Ruiz"))
        // Tab index 1 is the second tab, the page of past classes.
        classes.find<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        host.idle()
        // The page of past classes: the seeded past class with Ana, none with Ben.
        val pastPage = {
            classes.top().childFragmentManager.fragments.filterIsInstance<MyClassesListFragment>()
                .mapNotNull { it.view }.firstOrNull { it.isShown && "Past classes" in host.visibleText(it) }
        }
        // pastPage is evaluated again on every poll, because the pager's pages and their views
        // appear only after the tab switch; only the shown page containing "Past classes" is
        // taken.
        assertTrue(host.waitUntil { pastPage()?.let { "Ana Ruiz" in host.visibleText(it) } == true })
        assertTrue("Ben Carter" !in host.visibleText(pastPage()!!))
        // The click is limited to the past page, so it cannot hit the same teacher's upcoming
        // class on the other page.
        classes.clickInItem("Ana Ruiz", R.id.show_details, pastPage()!!)
        assertTrue(host.waitUntil { classes.top() is MyClassDetailsFragment })
        classes.click(R.id.class_chat)
        assertTrue(host.waitUntil { classes.top() is ChatHistoryFragment })
        assertTrue(classes.waitFor("Hello Maria, welcome to class!"))
        // It reads from the oldest message to the newest, each once.
        val messages = listOf("Hello Maria, welcome to class!", "Thanks, happy to be here.")
        // Filtering the screen's texts down to the two messages keeps their order, so equality
        // with the list checks that they are oldest first and shown once each; the full text list
        // is the failure message.
        assertTrue(classes.texts().toString(), host.waitUntil { classes.texts().filter { it in messages } == messages })
    }
}

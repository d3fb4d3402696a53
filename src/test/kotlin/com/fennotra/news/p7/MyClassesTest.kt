package com.fennotra.news.p7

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
    private val host = AppHost()
    private val p7 = P7Steps(host)

    @After fun close() = host.close()

    private fun openMyClasses() {
        host.startSignedIn()
        p7.drawer(R.id.sidenav_my_classes)
        host.reach(MyClassesActivity::class.java)
    }

    /** Opens the details of [teacher]'s class, which shows focus [shown], and saves focus [to] for it. */
    private fun changeFocus(teacher: String, shown: Int, to: Int) {
        p7.clickInItem(teacher, R.id.show_details)
        assertTrue(host.waitUntil { p7.top() is MyClassDetailsFragment })
        assertTrue(host.waitUntil { p7.find<TextView>(R.id.focus).text.toString() == host.app.getString(shown) })

        p7.click(R.id.edit_class_focus)
        val menu = p7.find<AutoCompleteTextView>(R.id.choose_focus_menu)
        val adapter = menu.adapter
        val chosen = (0 until adapter.count).first { i ->
            adapter.getView(i, null, FrameLayout(host.current)).let { v ->
                v.findViewById<TextView>(R.id.goal_title)?.text?.toString() == host.app.getString(to)
            }
        }
        adapter.getView(chosen, null, FrameLayout(host.current)).performClick()
        host.idle()
        p7.click(R.id.save_focus)
    }

    @Test
    fun learnerChangesTheFocusOfAnUpcomingClass() {
        openMyClasses()
        assertTrue(p7.waitFor("Ana Ruiz"))
        assertTrue("Ben Carter" in p7.texts())
        changeFocus("Ana Ruiz", R.string.class_focus_grammar, R.string.class_focus_writing)
        assertTrue(host.waitUntil { p7.serverClass("7102")["focus"] == "Writing" })
        assertTrue(p7.waitFor("Writing"))

        // Back in the list, another class shows and saves its own focus.
        (host.current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(host.waitUntil { p7.top() !is MyClassDetailsFragment })
        assertTrue(p7.waitFor("Ben Carter"))
        changeFocus("Ben Carter", R.string.class_focus_oral, R.string.class_focus_grammar)
        assertTrue(host.waitUntil { p7.serverClass("7103")["focus"] == "Grammar" })
        assertEquals("Writing", p7.serverClass("7102")["focus"])
    }

    @Test
    fun aClassAboutToStartIsJoinedFromItsDetailsThroughTheMeeting() {
        val start = ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(5).withNano(0)
        p7.serverClass("7103")["scheduled_at"] = start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        openMyClasses()
        assertTrue(p7.waitFor("Ben Carter"))
        p7.clickInItem("Ben Carter", R.id.show_details)
        assertTrue(host.waitUntil { p7.top() is MyClassDetailsFragment })
        assertTrue(host.waitUntil { p7.find<android.view.View>(R.id.join_class).isShown })
        p7.click(R.id.join_class)

        val meeting = shadowOf(host.app).nextStartedActivity
        assertEquals(NewLearnerHomeActivity::class.java.name, meeting.component?.className)
        assertEquals(LearnerHomeNavDestination.MEETING, meeting.getSerializableExtra("NAV_DESTINATION"))
        assertEquals("7103", meeting.getStringExtra("CLASS_ID"))
        assertEquals("https://classroom.example.org/join/7103", meeting.getStringExtra("CLASS_JOIN_URL"))
    }

    @Test
    fun reschedulingDismissesTheOldClassAndBooksTheNewSlot() {
        openMyClasses()
        assertTrue(p7.waitFor("Ana Ruiz"))
        p7.clickInItem("Ana Ruiz", R.id.show_details)
        assertTrue(host.waitUntil { p7.top() is MyClassDetailsFragment })
        p7.click(R.id.reschedule_class)
        host.reach(BookingClassActivity::class.java)
        assertTrue(host.waitUntil { runCatching { p7.top() is BookingClassFragment }.getOrDefault(false) })
        val slot = p7.pickFirstSlot()
        p7.toConfirmationWithFocus("Oral")
        p7.find<CheckBox>(R.id.read_cancellation_policy).performClick()
        host.idle()
        p7.click(R.id.book_class)

        assertTrue(host.waitUntil { p7.serverClass("7102")["status"] == "canceled" && host.server.state.list("p7_classes").size == 4 })
        assertEquals("reschedule", p7.serverClass("7102")["dismiss_slug"])
        val booked = host.server.state.list("p7_classes").last()
        assertEquals(slot.startTimeISO.take(16), booked["scheduled_at"].toString().take(16))
        assertEquals("Oral", booked["focus"])
        // The old class's 2 credits came back (days ahead), the new one took 2.
        assertEquals(8, p7.credits)
    }

    @Test
    fun aPastClassShowsItsChatHistory() {
        openMyClasses()
        assertTrue(p7.waitFor("Ana Ruiz"))
        p7.find<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        host.idle()
        // The page of past classes: the seeded past class with Ana, none with Ben.
        val pastPage = {
            p7.top().childFragmentManager.fragments.filterIsInstance<MyClassesListFragment>()
                .mapNotNull { it.view }.firstOrNull { it.isShown && "Past classes" in host.visibleText(it) }
        }
        assertTrue(host.waitUntil { pastPage()?.let { "Ana Ruiz" in host.visibleText(it) } == true })
        assertTrue("Ben Carter" !in host.visibleText(pastPage()!!))
        p7.clickInItem("Ana Ruiz", R.id.show_details, pastPage()!!)
        assertTrue(host.waitUntil { p7.top() is MyClassDetailsFragment })
        p7.click(R.id.class_chat)
        assertTrue(host.waitUntil { p7.top() is ChatHistoryFragment })
        assertTrue(p7.waitFor("Hello Maria, welcome to class!"))
        // It reads from the oldest message to the newest, each once.
        val messages = listOf("Hello Maria, welcome to class!", "Thanks, happy to be here.")
        assertTrue(p7.texts().toString(), host.waitUntil { p7.texts().filter { it in messages } == messages })
    }
}

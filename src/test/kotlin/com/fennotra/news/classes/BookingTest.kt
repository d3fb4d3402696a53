/*
 * Tests booking a private class through the booking activity's nav-host screens, using
 * ClassesSteps to act inside whichever destination is on top. bookWith signs in, opens private
 * classes from the drawer and enters the flow. pickFirstSlot and toConfirmationWithFocus then walk
 * the flow to the confirmation. Outcomes are checked against the stub server: the learner's
 * credits and the last record in classes_classes.
 */
package com.fennotra.news.classes

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.BookingClassFragment
import com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation.BookingConfirmationFragment
import com.fennotra.news.view.classes.bookingClassFlow.bookingResult.BookingResultFragment
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryFragment
import com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.ChooseClassFocusFragment
import com.fennotra.news.view.classes.bookingClassFlow.classFocus.ClassFocusFragment
import com.fennotra.news.view.classes.bookingClassFlow.insufficientCredits.InsufficientCreditsDialogFragment
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 49: book a private class with a teacher (slot, duration, focus, summary, confirmation, result). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class BookingTest {
    private val host = AppHost()
    /**
     * Shares this host, so its server lookups and view searches see the same app.
     */
    private val classes = ClassesSteps(host)

    @After fun close() = host.close()

    /** Signs in, opens private classes from the drawer and starts booking with [teacher]. */
    private fun bookWith(teacher: String) {
        host.startSignedIn()
        classes.drawer(R.id.sidenav_classes_private)
        host.reach(PrivateClassesActivity::class.java)
        assertTrue(classes.waitFor("Hi, $teacher"))
        // The book button is found inside the same card as the greeting.
        classes.clickInItem("Hi, $teacher", R.id.book)
        host.reach(BookingClassActivity::class.java)
        // top() throws until the nav host has a destination; getOrDefault turns that into false so
        // the wait keeps polling.
        assertTrue(host.waitUntil { runCatching { classes.top() is BookingClassFragment }.getOrDefault(false) })
    }

    @Test
    fun learnerBooksAThirtyMinuteGrammarClassAndItTakesTwoCredits() {
        bookWith("Ana Ruiz")
        // The returned slot is the adapter's first item, the one the steps clicked; its times are
        // checked later.
        val slot = classes.pickFirstSlot()
        classes.toConfirmationWithFocus("Grammar")
        // The confirmation must show the slot's localized start time.
        assertTrue(classes.waitFor(slot.localizedTimeStart))
        classes.find<CheckBox>(R.id.read_cancellation_policy).performClick()
        host.idle()
        classes.click(R.id.book_class)
        assertTrue(host.waitUntil { classes.top() is BookingResultFragment })

        // The learner starts with 8 credits and a 30-minute class costs 2, leaving 6.
        assertTrue(host.waitUntil { classes.credits == 6 })
        // The new booking is taken to be the last record the server holds.
        val booked = host.server.state.list("classes_classes").last()
        assertEquals("t7001", booked["teacher_hashed_email"])
        assertEquals("Grammar", booked["focus"])
        // Compared as Long, since the stored number may be an Int or a Long.
        assertEquals(30L, (booked["duration_minutes"] as Number).toLong())
        // Compared as instants, so a different offset between the slot's ISO string and the stored
        // one does not matter.
        assertEquals(ZonedDateTime.parse(slot.startTimeISO).toInstant(), ZonedDateTime.parse(booked["scheduled_at"].toString()).toInstant())
        assertTrue(classes.waitFor("Ana Ruiz"))
    }

    @Test
    fun withTooFewCreditsTheSlotsAreClosedAndTheInsufficientCreditsDialogShows() {
        // Set on the server's user record before sign-in, so the app loads the low balance.
        classes.learner["tutoring_credits_available"] = 1
        bookWith("Ana Ruiz")
        assertTrue(host.waitUntil { classes.find<android.view.View>(R.id.insufficient_credits).isShown })
        classes.click(R.id.insufficient_credits)
        assertTrue(host.waitUntil { classes.top() is InsufficientCreditsDialogFragment })
        // Opening the dialog spends no credits.
        assertEquals(1, classes.credits)
    }

    @Test
    fun aSlotTakenMeanwhileIsRefusedAndShowsTheError() {
        bookWith("Ana Ruiz")
        val slot = classes.pickFirstSlot()
        classes.toConfirmationWithFocus("Conversation")
        // Another learner books the same slot first.
        host.server.state.list("classes_classes").add(mutableMapOf("id" to "7999", "student" to 102, "teacher_hashed_email" to "t7001",
            "duration_minutes" to 30, "scheduled_at" to slot.startTimeISO, "status" to "scheduled"))
        classes.find<CheckBox>(R.id.read_cancellation_policy).performClick()
        host.idle()
        classes.click(R.id.book_class)
        val conflict = host.app.getString(R.string.error_message_scheduling_conflict)
        // Polls until the newest toast is the scheduling-conflict message.
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == conflict })
        // The refused booking leaves the credits at 8.
        assertEquals(8, classes.credits)
    }
}

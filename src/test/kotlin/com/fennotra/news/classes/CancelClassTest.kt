/*
 * Tests cancelling a booked private class from my classes. cancelClassWith walks from the drawer
 * through the class details and the cancellation flow to its result screen. Each test then checks
 * the server's class record and the learner's credits. The tests differ only in which teacher's
 * class is picked and which reason is given.
 */
package com.fennotra.news.classes

import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationClassActivity
import com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult.CancellationResultFragment
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 51: cancel a private class (reason, policy, result); credits come back only outside the policy window. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CancelClassTest {
    private val host = AppHost()
    private val classes = ClassesSteps(host)

    @After fun close() = host.close()

    /** Opens my classes, the details of the class with [teacher], and cancels it giving [reason]. */
    private fun cancelClassWith(teacher: String, reason: Int) {
        host.startSignedIn()
        classes.drawer(R.id.sidenav_my_classes)
        host.reach(MyClassesActivity::class.java)
        // waitFor matches any part of a shown text.
        assertTrue(classes.waitFor(teacher))
        classes.clickInItem(teacher, R.id.show_details)
        assertTrue(host.waitUntil { classes.top() is MyClassDetailsFragment })
        classes.click(R.id.cancel_class)
        host.reach(CancellationClassActivity::class.java)
        // Waits for the reason options to be drawn; the timeout is not asserted, so a missing
        // option makes the click below fail with the shown texts.
        host.waitUntil { runCatching { classes.find<android.view.View>(reason) }.isSuccess }
        classes.click(reason)
        // The same id names the details' cancel button and the flow's confirming button; each is
        // looked up on whichever destination is on top.
        classes.click(R.id.cancel_class)
        assertTrue(host.waitUntil { classes.top() is CancellationResultFragment })
    }

    @Test
    fun cancellingAClassDaysAheadGivesTheCreditsBack() {
        cancelClassWith("Ana Ruiz", R.id.reason_schedule)
        assertTrue(host.waitUntil { classes.serverClass("7102")["status"] == "canceled" })
        // The chosen reason is stored on the class as a slug.
        assertEquals("schedule_conflict", classes.serverClass("7102")["dismiss_slug"])
        // Credits rise from 8 to 10 when they come back.
        assertEquals(10, classes.credits)
    }

    @Test
    fun cancellingInsideTheWindowKeepsTheCredits() {
        cancelClassWith("Ben Carter", R.id.reason_changed_mind)
        assertTrue(host.waitUntil { classes.serverClass("7103")["status"] == "canceled" })
        // Inside the window the balance stays at 8.
        assertEquals(8, classes.credits)
    }
}

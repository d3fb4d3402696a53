/*
 * Robolectric tests of the older private-classes flow: booking with a teacher, a teacher's
 * profile, a booking conflict, cancelling from the schedule, and rating a past class after reading
 * its feedback. Every test first removes one feature slug from the server's feature configurations
 * and signs in. It then opens the tabs screen from the drawer or through a deep link. Helpers
 * chain the booking steps (first free chip, focus, topic, policy check) and reach a class's cancel
 * dialog. Assertions read class and learner records from the server state, including the learner's
 * tutoring credits.
 */
package com.fennotra.news.meeting

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.Doc
import com.fennotra.news.stub.api.doc
import com.fennotra.news.stub.api.int
import com.fennotra.news.stub.api.str
import com.fennotra.news.model.Teacher
import com.fennotra.news.view.privateClasses.BookingClassActivity
import com.fennotra.news.view.privateClasses.FeedbackActivity
import com.fennotra.news.view.privateClasses.PrivateClassSummaryActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.privateClasses.TeacherProfileActivity
import com.fennotra.news.view.splash.SplashActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.fennotra.news.stub.api.docs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 55-57: the legacy private classes (book with a teacher, my schedule and cancelling, class feedback). */
@RunWith(RobolectricTestRunner::class)
class LegacyPrivateClassesTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Reads user 101 from the server on every access, so credit counts reflect the latest server
     * change.
     */
    private val learner: Doc get() = host.server.state.users.first { it.int("id") == 101 }
    /**
     * The private class record with the given id. first throws if it is absent.
     */
    private fun privateClass(id: Int) = host.server.state.list("meeting_private_classes").first { it.int("id") == id }

    /**
     * An organisation with the private classes of before the booking redesign: signed in, they open from the
     * drawer on my schedule.
     */
    private fun openPrivateClasses(): PrivateClassesTabActivity {
        signInToALegacyOrganisation()
        // Performs the drawer item's action directly, without opening the drawer.
        host.view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_classes_private, 0)
        return host.reach(PrivateClassesTabActivity::class.java)
    }

    private fun signInToALegacyOrganisation() {
        // Removing this slug from every configuration before startSignedIn means the session that
        // follows starts without that feature, which selects the older flow.
        host.server.state.list("feature_configurations").forEach { config ->
            config.docs("features").removeIf { it["slug"] == "android-mobile-revamped-1-1-booking-experience" }
        }
        host.startSignedIn()
    }

    private fun openBookingTab() {
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.vBookPrivateClassButton)?.isShown == true })
        host.click(R.id.vBookPrivateClassButton)
    }

    /**
     * Null until the teacher's row exists and its time group holds at least one chip.
     */
    private fun firstTimeChipOf(teacher: String): Chip? =
        host.rowWithText(teacher)?.findViewById<ChipGroup>(R.id.vTimeGroup)?.takeIf { it.childCount > 0 }?.getChildAt(0) as? Chip

    /** Picks Helen Carter's first free time, a focus and a topic, and arrives at the confirmation. */
    private fun chooseTimeAndFocus(): BookingClassActivity {
        assertTrue("teachers: ${host.visibleText()}", host.waitUntil { firstTimeChipOf("Helen Carter") != null })
        firstTimeChipOf("Helen Carter")!!.performClick()
        // The chip opens the booking screen. There a focus, a topic, Continue and the policy
        // checkbox all come before the book button.
        val booking = host.reach(BookingClassActivity::class.java)
        host.view<RadioButton>(R.id.vConversation).performClick()
        host.type(R.id.vTopicToReviewEdit, "Job interviews")
        host.click(R.id.vContinueButton)
        // Continue moves on to the confirmation step, and the book button showing marks its
        // arrival.
        assertTrue(host.waitUntil { booking.findViewById<View>(R.id.vBookButton)?.isShown == true })
        host.view<CheckBox>(R.id.vReadPolicyChecker).performClick()
        // Lets the checkbox change be handled before the caller presses book.
        host.idle()
        return booking
    }

    @Test
    fun bookAClassWithATeacherAndSeeItInMySchedule() {
        val tabs = openPrivateClasses()
        openBookingTab()
        val booking = chooseTimeAndFocus()
        host.click(R.id.vBookButton)
        assertTrue(host.waitUntil { booking.isFinishing })

        // The last row in the server's list is the class just booked.
        val booked = host.server.state.list("meeting_private_classes").last()
        assertEquals(listOf("t-8201", "CONFIRMED", "Conversation", "Job interviews", 30),
            listOf(booked.str("tutor_id"), booked.str("status"), booked.str("focus"), booked.str("topic"), booked.int("duration")))
        // The conflict test shows the learner starts with 8 credits, so this 30-minute booking
        // cost 2: 8 - 2 = 6.
        assertEquals(6, learner.int("tutoring_credits_available"))

        // back on the tabs: my schedule shows the new class as booked
        assertTrue(host.waitUntil { host.app.getString(R.string.class_booked) in host.visibleText(tabs.window.decorView) })
    }

    @Test
    fun aTeachersProfileShowsWhoTheyAreAndTheirFreeTimes() {
        openPrivateClasses()
        openBookingTab()
        assertTrue(host.waitUntil { host.rowWithText("Helen Carter") != null })
        // Tapping the teacher info area, not a time chip, opens the profile.
        host.rowWithText("Helen Carter")!!.findViewById<View>(R.id.vTeacherInfo).performClick()
        host.idle()
        host.reach(TeacherProfileActivity::class.java)
        assertTrue("Business English" in host.visibleText())

        // her free times over the coming week, a card a day: one opens the booking with her
        val times = { host.view<RecyclerView>(R.id.vTimesRecycler).getChildAt(0)?.findViewById<ChipGroup>(R.id.vTimeGroup) }
        assertTrue(host.waitUntil { (times()?.childCount ?: 0) > 0 })
        times()!!.getChildAt(0).performClick()
        host.idle()
        val booking = host.reach(BookingClassActivity::class.java)
        // The booking screen receives the teacher as a serializable extra. Its tutor id matches
        // the teacher booked in the first test.
        assertEquals("t-8201", (booking.intent.getSerializableExtra(BookingClassActivity.KEY_TEACHER) as Teacher).tutorId)
    }

    @Test
    fun aTimeTakenMeanwhileIsRefusedAsASchedulingConflict() {
        openPrivateClasses()
        openBookingTab()
        chooseTimeAndFocus()
        // someone else books the same time first
        val slot = firstChosenSlot()
        // Another user's confirmed class with the same tutor, start and length now occupies the
        // slot on the server.
        host.server.state.list("meeting_private_classes") += mutableMapOf(
            "id" to 8199, "user" to 8901, "tutor_id" to "t-8201", "status" to "CONFIRMED", "_at" to slot, "duration" to 30,
        )
        host.click(R.id.vBookButton)
        assertTrue(host.waitUntil { ShadowToast.getTextOfLatestToast() == host.app.getString(R.string.schedulingConflict) })
        // The refused booking leaves the credits at 8.
        assertEquals(8, learner.int("tutoring_credits_available"))
    }

    /** The UTC start the booking screen holds (what the chip carried), as the server keeps times. */
    private fun firstChosenSlot(): String {
        // !! fails if the booking screen's intent lacks the time extra.
        val raw = host.current.intent.getStringExtra(BookingClassActivity.KEY_DATE_TIME)!!
        // The extra holds a local date-time with no zone. Treating it as UTC and printing the
        // ZonedDateTime gives the form the server's _at fields use, so the conflicting row matches
        // the chosen slot.
        return java.time.LocalDateTime.parse(raw).atZone(java.time.ZoneOffset.UTC).toString()
    }

    /** From my schedule, the first class's summary and its cancel dialog: the dialog's root. */
    private fun openCancelDialogOfFirstClass(): View {
        openPrivateClasses()
        // Looked up anew on each poll, because the list is null until the schedule tab shows it.
        val list = { host.current.findViewById<RecyclerView>(R.id.vClassesList) }
        // newest first: the class in three days heads the schedule (loaded: the placeholder rows shown before name no one)
        val first = { list()?.getChildAt(0)?.takeIf { it.findViewById<TextView>(R.id.vTeacherName).text.isNotEmpty() } }
        assertTrue(host.waitUntil { first()?.findViewById<View>(R.id.vCancelButton)?.isShown == true })
        first()!!.findViewById<View>(R.id.vCancelButton).performClick()
        host.idle()
        val summary = host.reach(PrivateClassSummaryActivity::class.java)
        // The summary's cancel button opens a dialog fragment tagged dialog. The cast and the !!
        // calls fail if that fragment or its window is not there.
        host.click(R.id.vCancelButton)
        val dialog = summary.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        // Returning the dialog window's root lets each test pick a reason and confirm inside it.
        return dialog.dialog!!.window!!.decorView
    }

    @Test
    fun cancelAClassFromMyScheduleGetsTheCreditsBack() {
        val root = openCancelDialogOfFirstClass()
        // One of the preset reasons. The idle lets the selection be handled before the cancel
        // button is pressed.
        root.findViewById<RadioButton>(R.id.vDontWantTeacherRadio).performClick()
        host.idle()
        root.findViewById<View>(R.id.vCancelClassButton).performClick()
        // Class 8101 heads the schedule, and the server marks it as cancelled by the user.
        assertTrue(host.waitUntil { privateClass(8101).str("status") == "CANCELED_USER" })
        // Cancelling returns the class's credits, raising the starting 8 to 10.
        assertEquals(10, learner.int("tutoring_credits_available"))
        // The status view shows the cancelled text in upper case.
        assertTrue(host.waitUntil { host.view<TextView>(R.id.vClassStatus).text == host.app.getString(R.string.session_canceled).uppercase() })
    }

    @Test
    fun aReasonOfHerOwnCancelsTheClass() {
        val root = openCancelDialogOfFirstClass()
        // Choosing the own-reason option first lets the typed text be sent. The server stores it
        // as the cancellation reason.
        root.findViewById<RadioButton>(R.id.vOtherButton).performClick()
        host.idle()
        root.findViewById<EditText>(R.id.vOtherText).setText("My flight was moved")
        root.findViewById<View>(R.id.vCancelClassButton).performClick()
        assertTrue(host.waitUntil { privateClass(8101).str("status") == "CANCELED_USER" })
        assertEquals("My flight was moved", privateClass(8101).str("user_cancellation_reason"))
    }

    @Test
    fun readTheTeachersFeedbackAndRateAPastClass() {
        // the e-mail's link to the class feedback, opened by a signed-in learner
        signInToALegacyOrganisation()
        // The link is built from the app's own scheme and host resources, followed by the feedback
        // path.
        val link = Uri.parse("${host.app.getString(R.string.appScheme)}://${host.app.getString(R.string.appHost)}/guide/private-classes/feedback")
        // Launched through the splash screen as an ACTION_VIEW intent, the way a tapped link
        // arrives, while the learner is already signed in.
        host.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        val tabs = host.reach(PrivateClassesTabActivity::class.java)
        // Page 2 of the pager is the feedback tab the link points to.
        assertEquals(2, tabs.findViewById<ViewPager>(R.id.vViewPager).currentItem) // the feedback tab
        assertTrue(host.waitUntil { host.rowWithText("Samuel Reyes") != null })
        host.rowWithText("Samuel Reyes")!!.findViewById<View>(R.id.vTeacherInfo).performClick()
        host.reach(FeedbackActivity::class.java)
        assertTrue("Practise irregular verbs." in host.visibleText())
        // Opening the feedback marks the tutor's feedback as viewed on the server.
        assertTrue(host.waitUntil { privateClass(8102).doc("tutor_feedback")?.get("viewed") == true })

        host.view<RadioButton>(R.id.vHelpfulRadio).performClick()
        // Submit becomes enabled once a rating is picked.
        assertTrue(host.waitUntil { host.view<View>(R.id.vSubmit).isEnabled })
        host.type(R.id.vAdditionalComment, "Very clear, thank you")
        host.click(R.id.vSubmit)
        assertTrue(host.waitUntil { privateClass(8102).doc("user_feedback") != null })
        // The whole user_feedback document must equal the rating and the comment, with no other
        // keys.
        assertEquals(mapOf("helpful" to true, "comments" to "Very clear, thank you"), privateClass(8102).doc("user_feedback"))
        // The screen confirms the submission by showing its submitted view.
        assertTrue(host.waitUntil { host.view<View>(R.id.vFeedbackSubmitted).isShown })
    }
}

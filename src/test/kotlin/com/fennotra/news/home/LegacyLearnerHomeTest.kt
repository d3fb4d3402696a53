/*
 * Checks the legacy dashboard, which the app opens when the smart-course feature is missing:
 * skipping a shared lesson, the next private-class card, and opening a recommended lesson.
 * legacyHome removes that feature from the server's configuration before sign-in and casts the
 * landing activity, so it fails unless the legacy screen comes up. Each test then acts on the
 * screen and checks the server's records, which the app's requests update.
 */
package com.fennotra.news.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.bool
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.int
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.units.ActivitySequenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 14: the legacy dashboard, shown when the organisation has neither smart courses nor the academy. */
@RunWith(RobolectricTestRunner::class)
class LegacyLearnerHomeTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun legacyHome(): LearnerHomeActivity {
        // The smart-course feature is removed from every configuration before sign-in, since the
        // configuration is loaded at start.
        host.server.state.list("feature_configurations").forEach { config ->
            config.docs("features").removeAll { it.str("slug") == "smart-course-android" }
        }
        return host.startSignedIn() as LearnerHomeActivity
    }

    @Test
    fun skippingASharedLessonAfterConfirmingRemovesIt() {
        legacyHome()
        // The wait ends once both the monthly number and the shared lesson show, so the discard
        // button acts on loaded content.
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("135", "Jobs and the workplace")) })
        host.click(R.id.vDiscard)
        // Not done yet: the app asks first.
        assertTrue(host.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming must mark server assignment 7001 as dismissed before the lesson leaves the
        // screen.
        assertTrue(host.waitUntil { host.server.state.list("home_assignments").first { it.int("id") == 7001 }.bool("dismissed") })
        assertTrue(host.waitUntil { "Jobs and the workplace" !in host.visibleText() })
    }

    /** The next confirmed private class (in three days, in the backend's date format) gets its card. */
    @Test
    fun theNextPrivateClassShowsItsCard() {
        legacyHome()
        // The card's title comes from the seeded class.
        assertTrue(host.waitUntil { "Private class with Helen Carter" in host.visibleText() })
        assertTrue(host.view<View>(R.id.private_class).isShown && host.view<View>(R.id.private_class_see_schedule).isShown)
        // With a class to show, the offer to find a class is absent.
        assertTrue("Find a private class" !in host.visibleText())
    }

    /** Opening a recommended lesson counts as liking it (recommendation feedback), and opens it in the lesson player. */
    @Test
    fun openingARecommendedLessonRatesTheRecommendation() {
        legacyHome()
        val list = host.view<RecyclerView>(R.id.recommended_lessons_list)
        assertTrue(host.waitUntil { list.isShown && "Sunday market" in host.visibleText(list) })
        // The server's live feedback list; the next line proves no feedback exists yet, so a later
        // match must come from the click.
        val feedback = host.server.state.list("catalog_recommendation_feedback")
        assertFalse(feedback.any { it.str("catalog_content_object_id") == "res-102" })
        // Child 0 is the first laid-out recommended lesson.
        list.getChildAt(0).performClick()
        host.idle()
        // Opening it must store a feedback record with rating 1 for that lesson.
        assertTrue(host.waitUntil { feedback.any { it.str("catalog_content_object_id") == "res-102" && it.int("rating") == 1 } })
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity then takes it
        // without launching the player.
        assertTrue(host.waitUntil { shadowOf(host.app).peekNextStartedActivity() != null })
        val player = shadowOf(host.app).nextStartedActivity
        assertEquals(ActivitySequenceActivity::class.java.name, player.component?.className)
        assertEquals("res-102", player.getStringExtra("lesson"))
    }
}

/*
 * Checks the resource menu for a signed-in learner. For the default resource, the menu lists the
 * resource's title and each activity with its description, and opening the reading quiz loads that
 * quiz's own first question. For an id the stub server does not know, the menu closes and a
 * not-found toast is shown.
 */
package com.fennotra.news.activitylab

import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz.ReadingQuizActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResourceMenuTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun resourceMenuListsTheResourceActivitiesAndOpensTheChosenOne() {
        host.startSignedIn()
        host.openResourceMenu()
        // The resource's title and its activities, each with its description, as the server lists them.
        assertTrue(host.waitForText("A Day in the City"))
        assertTrue(host.waitForText("Read the text and answer."))
        host.clickRow("Reading quiz", R.id.clickable_layout)
        host.reach(ReadingQuizActivity::class.java)
        // The chosen activity loads its own content from the server.
        assertTrue(host.waitForText("How does Tom go to work?"))
    }

    @Test
    fun anUnknownResourceShowsTheErrorAndClosesTheMenu() {
        host.startSignedIn()
        // An id with no resource on the stub server.
        val menu = host.openResourceMenu(id = "no-such-resource")
        assertTrue(host.waitUntil { menu.isFinishing })
        // The toast is read once the menu is finishing, so it is the error raised by the failed
        // load.
        assertEquals(host.app.getString(R.string.error_message_resource_not_found), ShadowToast.getTextOfLatestToast())
    }
}

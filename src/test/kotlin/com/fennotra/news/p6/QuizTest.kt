package com.fennotra.news.p6

import android.app.Activity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz.ReadingQuizActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /** Picks [answer] and presses the footer button until it reads [button]'s text. */
    private fun choose(answer: String) {
        // The answer list is re-bound from a background diff: a tap counts once the row is selectable again.
        assertTrue(host.waitUntil { host.clickText(answer); host.waitUntil(700) { host.shownText(host.app.getString(R.string.confirm)) != null } })
        host.clickText(host.app.getString(R.string.confirm))
    }

    @Test
    fun readingQuizWithOneWrongAnswerIsFinishedAndKept() {
        val quiz = host.playFromMenu("Reading quiz", ReadingQuizActivity::class.java)
        assertTrue(host.waitForText("How does Tom go to work?"))

        choose("By car")
        assertTrue(host.waitForText(host.app.getString(R.string.activity_lab_negative_main_feedback)))
        assertTrue(host.shownText("The text says he takes the bus.") != null)
        host.clickText(host.app.getString(R.string.got_it))
        choose("By bus")
        assertTrue(host.waitForText(host.app.getString(R.string.activity_lab_positive_main_feedback)))
        host.clickText(host.app.getString(R.string.got_it))

        assertTrue(host.waitForText("Where does Tom buy coffee?"))
        choose("At the station")
        host.clickText(host.app.getString(R.string.got_it))
        assertTrue(host.waitForText(host.app.getString(R.string.post_pop_next)))
        host.clickText(host.app.getString(R.string.post_pop_next))

        assertTrue(host.waitUntil { quiz.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        val done = host.finishedActivities.single()
        assertEquals("reading-quiz", done.str("slug"))
        val first = done.docs("challenges").first { it.str("challenge") == "How does Tom go to work?" }
        assertEquals(listOf("By car" to false, "By bus" to true), first.docs("responses").map { it.str("response") to (it["correct"] == true) })
    }
}

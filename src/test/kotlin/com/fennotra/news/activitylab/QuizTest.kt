/*
 * Plays the activity-lab quizzes and the meaning-match game end to end under Robolectric, from the
 * menu entry to the last footer step, through one AppHost per test. Each test opens an activity
 * with playFromMenu, answers through choose, dismisses feedback with got-it and ends with finish.
 * finish presses the post-pop-next step and expects the activity to close with RESULT_OK. The test
 * then reads the one progress document in host.finishedActivities and checks its slug and, for
 * some quizzes, each challenge's responses.
 */
package com.fennotra.news.activitylab

import android.app.Activity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchActivity
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz.ListeningQuizActivity
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz.VideoQuizActivity
import com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch.InfoMatchActivity
import com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz.ReadingQuizActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /** Picks [answer] and confirms it. */
    private fun choose(answer: String) {
        // The answer must be on screen before the retry loop below starts tapping it.
        assertTrue(host.waitForText(answer))
        // The answer list is re-bound from a background diff: a tap counts once the row is selectable again.
        assertTrue(host.waitUntil { host.clickText(answer); host.waitUntil(700) { host.shownText(host.app.getString(R.string.confirm)) != null } })
        // Confirm is clicked only once for each choice. The loop above only waits for the button
        // to show, so one pick means one confirm.
        host.clickText(host.app.getString(R.string.confirm))
    }

    @Test
    fun readingQuizWithOneWrongAnswerIsFinishedAndKept() {
        // The returned activity is kept, so finish can later watch it for isFinishing and read its
        // result code.
        val quiz = host.playFromMenu("Reading quiz", ReadingQuizActivity::class.java)
        assertTrue(host.waitForText("How does Tom go to work?"))

        // A wrong first pick: the negative feedback and the text's explanation must show, and
        // got-it returns to the same question for a second try.
        choose("By car")
        assertTrue(host.waitForText(host.app.getString(R.string.activity_lab_negative_main_feedback)))
        assertTrue(host.shownText("The text says he takes the bus.") != null)
        host.clickText(host.app.getString(R.string.got_it))
        choose("By bus")
        assertTrue(host.waitForText(host.app.getString(R.string.activity_lab_positive_main_feedback)))
        host.clickText(host.app.getString(R.string.got_it))

        assertTrue(host.waitForText("Where does Tom buy coffee?"))
        // The second question is answered without checking its feedback, because only the first
        // question's responses are checked below.
        choose("At the station")
        host.clickText(host.app.getString(R.string.got_it))
        finish(quiz)
        // single() fails the test when no finished activity was posted, or when more than one was.
        val done = host.finishedActivities.single()
        assertEquals("reading-quiz", done.str("slug"))
        // The time on the task went to the server as well (posted beside the progress, it may land after it).
        assertTrue(host.waitUntil { synchronized(host.server.state) { host.server.state.list("time_on_tasks").any { it.str("name") == "AC" && it.str("verbose_name") == "activity" } } })
        // Responses keep the order they were given in: the wrong pick first with correct false,
        // then the right one. A missing correct field also counts as false, through the == true
        // comparison.
        val first = done.docs("challenges").first { it.str("challenge") == "How does Tom go to work?" }
        assertEquals(listOf("By car" to false, "By bus" to true), first.docs("responses").map { it.str("response") to (it["correct"] == true) })
    }

    private fun gotIt() = host.clickText(host.app.getString(R.string.got_it))

    /** The last footer step: posts the activity's progress; the activity closes with RESULT_OK. */
    private fun finish(activity: Activity) {
        // Waiting for this label makes sure the last feedback was dismissed before the footer step
        // is clicked.
        assertTrue(host.waitForText(host.app.getString(R.string.post_pop_next)))
        host.clickText(host.app.getString(R.string.post_pop_next))
        // isFinishing turns true once the activity called finish(). The shadow then exposes the
        // code the activity passed to setResult.
        assertTrue(host.waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun infoMatchTakesBackAWrongPickAndIsFinished() {
        val quiz = host.playFromMenu("Info match", InfoMatchActivity::class.java)
        assertTrue(host.waitForText("Tom's way to work"))
        choose("a taxi")
        assertTrue(host.waitForText("Read the first sentence again."))
        // A wrong pick stays selectable: another option swaps in for it.
        choose("the bus")
        assertTrue(host.waitForText(host.app.getString(R.string.activity_lab_positive_main_feedback)))
        gotIt()
        assertTrue(host.waitForText("Where Tom buys coffee"))
        choose("the station")
        gotIt()
        finish(quiz)
        val done = host.finishedActivities.single()
        assertEquals("info-match", done.str("slug"))
        // attempt_count of the first challenge's responses: 1 for the wrong taxi pick and 2 for
        // the bus pick that followed it.
        assertEquals(listOf(1, 2), done.docs("challenges").first().docs("responses").map { (it["attempt_count"] as Number).toInt() })
    }

    @Test
    fun listeningQuizPlaysTheAudioAndIsFinished() {
        val quiz = host.playFromMenu("Listening quiz", ListeningQuizActivity::class.java)
        assertTrue(host.waitForText("Where is traffic slow?"))
        choose("On Main Street")
        gotIt()
        finish(quiz)
        assertEquals("listening-quiz", host.finishedActivities.single().str("slug"))
    }

    @Test
    fun videoQuizShowsTheAnswerFeedbackAndIsFinished() {
        val quiz = host.playFromMenu("Video quiz", VideoQuizActivity::class.java)
        assertTrue(host.waitForText("When does the park open?"))
        choose("On Saturday")
        assertTrue(host.waitForText("The mayor says Saturday."))
        gotIt()
        finish(quiz)
        assertEquals("video-quiz", host.finishedActivities.single().str("slug"))
    }

    @Test
    fun videoQuizGoesOnAfterTheScreenTurns() {
        val quiz = host.playFromMenu("Video quiz", VideoQuizActivity::class.java)
        assertTrue(host.waitForText("When does the park open?"))
        // recreate() replaces the activity as a configuration change would. The new instance must
        // show the same question and must not close.
        quiz.recreate()
        // This is an identity check. host.current must point at the new instance before the
        // question text is checked again.
        assertTrue(host.waitUntil { host.current !== quiz })
        assertTrue(host.waitForText("When does the park open?"))
        assertFalse(host.current.isFinishing)
    }

    @Test
    fun meaningMatchMatchesEveryWordAndIsFinished() {
        val game = host.playFromMenu("Meaning match", MeaningMatchActivity::class.java)
        for ((word, meaning) in listOf(
            "Station" to "a place where trains or buses stop",
            "Traffic" to "the cars and buses on a road",
            "Downtown" to "the centre of a city",
        )) {
            assertTrue(host.waitForText(word))
            choose(meaning)
            assertTrue(host.waitForText(host.app.getString(R.string.activity_lab_positive_main_feedback)))
            gotIt()
        }
        finish(game)
        // Three pairs were matched, so three challenges are expected, one for each word.
        assertEquals(3, host.finishedActivities.single().docs("challenges").size)
    }
}

/*
 * Robolectric tests drive a signed-in app through AppHost and check it against the host's server
 * state. One test plays the vocabulary quiz of a unit lesson and checks the completion record
 * posted to the server. The other opens the lesson loader before its track is fetched and waits
 * for the loader to fill in.
 */
package com.fennotra.news.units

import android.view.View
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.units.LessonLoadingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyLessonTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host, and close() shuts
     * it down afterwards.
     */
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun learnerPlaysTheVocabularyQuizOfAUnitLessonWithOneWrongAnswer() {
        host.startSignedIn()
        host.openUnitLesson()
        host.playVocabularyQuiz()
        // The finished quiz goes to the server, and the loader shows the next activity.
        assertTrue(host.waitUntil { host.runStartedServices(); host.server.state.list("units_activity_completions").isNotEmpty() })
        // single() also fails if the quiz posted more than one completion.
        val done = host.server.state.list("units_activity_completions").single()
        assertEquals("vocab_quiz", done["activity_type"])
        // Three correct out of four answers matches the one wrong answer in the test name.
        assertEquals(3, done["correct_answers"])
        assertEquals(4, done["total_answers"])
        // The safe call with == true also treats a view that is not there yet as not shown, so the
        // wait keeps polling.
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.btn_lesson_loading_activity_start)?.isShown == true })
        println("loader: ${host.visibleText()}")
    }

    @Test
    fun theLoaderWaitsForALessonThatIsNotCachedYet() {
        host.startSignedIn()
        // The loader opens before its lesson is in the cache: the query's first answer is empty.
        val screen = host.launch(ActivitySequenceActivity::class.java, ActivitySequenceActivity.newInstant(host.app, "At the Market", "trk-9001", null))
        screen.supportFragmentManager.beginTransaction().replace(R.id.vContainer, LessonLoadingFragment().apply {
            arguments = android.os.Bundle().apply { putString(LessonLoadingFragment.KEY_LESSON, "res-9001") }
        }).commitNow()
        // The track is fetched only after the fragment is attached, so the already open loader
        // must pick up the cache change itself.
        kotlinx.coroutines.runBlocking { host.app.dataHelper.getTrack("trk-9001", "res-9001", false) }
        // The visible text is the failure message, so a timeout reports what the screen showed.
        assertTrue(host.visibleText().toString(), host.waitUntil { "1. Vocabulary Quiz" in host.visibleText() })
    }
}

/*
 * Plays a unit lesson's vocabulary quiz against the server that AppHost holds. It signs in, opens
 * the lesson on its loader and answers the quiz. It then checks the completion record the server
 * stored and that the loader comes back with its start button.
 */
package com.fennotra.news.units

import android.view.View
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyLessonTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun learnerPlaysTheVocabularyQuizOfAUnitLessonWithOneWrongAnswer() {
        host.startSignedIn()
        host.openUnitLesson()
        host.playVocabularyQuiz()
        // The finished quiz goes to the server, and the loader shows the next activity.
        assertTrue(host.waitUntil { host.runStartedServices(); host.server.state.list("units_activity_completions").isNotEmpty() })
        val done = host.server.state.list("units_activity_completions").single()
        assertEquals("vocab_quiz", done["activity_type"])
        // Three of four: playVocabularyQuiz gives the first word two wrong picks and never its
        // right answer, while each of the other three words gets its right answer.
        assertEquals(3, done["correct_answers"])
        assertEquals(4, done["total_answers"])
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.btn_lesson_loading_activity_start)?.isShown == true })
        println("loader: ${host.visibleText()}")
    }
}

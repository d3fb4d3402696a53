package com.fennotra.news.p9

import android.view.View
import android.widget.Button
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.json
import com.fennotra.news.model.User
import com.fennotra.news.stub.api.toJson
import com.fennotra.news.view.legacyActivities.QuizActivityFragment
import com.fennotra.news.view.units.ActivitySequenceActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyLessonTest {
    private val host = AppHost().withPlayServicesMetaData()

    @After fun close() = host.close()

    @Test
    fun learnerPlaysTheVocabularyQuizOfAUnitLessonWithOneWrongAnswer() {
        host.startSignedIn()
        // What home does for a legacy unit: the track is loaded into the lesson cache, then the lesson opens.
        val lessonId = runBlocking { host.app.dataHelper.getTrack("trk-9001", "res-9001", false) }!!.currentLesson!!.id
        host.launch(ActivitySequenceActivity::class.java,
            ActivitySequenceActivity.newInstant(host.app, "At the Market", "trk-9001", lessonId))
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.btn_lesson_loading_activity_start)?.isShown == true })
        host.click(R.id.btn_lesson_loading_activity_start)
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.questionText)?.isShown == true })

        // The quiz shows a definition; the learner picks the word. The first one she gets wrong twice.
        val answers = mapOf(
            "a place where people buy and sell food" to "market",
            "a person who sells things in the street" to "vendor",
            "to talk about the price of something" to "bargain",
            "recently picked or made" to "fresh",
        )
        val buttons = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4, R.id.btn_answer_5)
        val asked = mutableListOf<String>()
        while (asked.size < answers.size) {
            assertTrue(host.waitUntil {
                val q = host.current.findViewById<android.widget.TextView>(R.id.questionText)?.text?.toString()
                q != null && q !in asked && host.current.findViewById<View>(R.id.btn_answer_1).isEnabled
            })
            val question = host.view<android.widget.TextView>(R.id.questionText).text.toString()
            val answer = answers.getValue(question)
            val shown = buttons.map { host.view<Button>(it) }.filter { it.isShown }
            if (asked.isEmpty()) shown.filter { it.text != answer }.take(2).forEach { it.performClick(); host.idle() }
            else shown.first { it.text == answer }.performClick()
            host.idle()
            asked += question
        }
        // The finished quiz goes to the server, and the loader shows the next activity.
        assertTrue(host.waitUntil { host.runStartedServices(); host.server.state.list("p9_activity_completions").isNotEmpty() })
        val done = host.server.state.list("p9_activity_completions").single()
        assertEquals("vocab_quiz", done["activity_type"])
        assertEquals(3, done["correct_answers"])
        assertEquals(4, done["total_answers"])
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.btn_lesson_loading_activity_start)?.isShown == true })
        println("loader: ${host.visibleText()}")
    }
}

/*
 * Robolectric tests for a unit's achievement test. A signed-in learner opens the test for one unit
 * and answers its three definition questions. The tests then check the answers stored on the stub
 * server and the score screen. answerAll() looks up each question in the answers map and clicks
 * the matching button, or another shown button for words marked wrong. A full pass scores 100%,
 * and one wrong answer out of three scores 66%.
 */
package com.fennotra.news.units

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.bool
import com.fennotra.news.stub.api.int
import com.fennotra.news.view.units.AchievementTestActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AchievementTestTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Question text to correct word. getValue throws on a question missing from the map, which
     * fails the test at once.
     */
    private val answers = mapOf(
        "the place where two streets meet" to "corner",
        "a building where you can borrow books" to "library",
        "in a line that does not bend" to "straight",
    )

    /** Opens the unit's test the way home does for a unit whose lessons are done. */
    private fun openTest() {
        host.startSignedIn()
        // Loads the unit's test through dataHelper first; runBlocking holds the test thread until
        // that suspending call returns.
        runBlocking { host.app.dataHelper.getAchievementTest("trk-9002", listOf("res-9002")) }
        host.launch(AchievementTestActivity::class.java,
            AchievementTestActivity.newInstance(host.app, "Around Town").putExtra("goal", "Around Town").putExtra("id", "trk-9002"))
        // Clicks start only once its view is shown.
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.vStartButton)?.isShown == true })
        host.click(R.id.vStartButton)
    }

    /** Answers each question; [wrong] holds the words answered wrongly. */
    private fun answerAll(wrong: Set<String> = emptySet()) {
        // Up to five answer slots; only the shown ones are candidates for a click.
        val buttons = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4, R.id.btn_answer_5)
        val asked = mutableListOf<String>()
        while (asked.size < answers.size) {
            assertTrue("question ${asked.size + 1}: ${host.visibleText()}", host.waitUntil {
                val q = host.current.findViewById<TextView>(R.id.questionText)
                // Waits for a question not yet answered and an enabled first button, so the
                // previous click has moved the screen on before the next choice.
                q != null && q.isShown && q.text.toString() !in asked && host.view<View>(R.id.btn_answer_1).isEnabled
            })
            val question = host.view<TextView>(R.id.questionText).text.toString()
            val answer = answers.getValue(question)
            val shown = buttons.map { host.view<Button>(it) }.filter { it.isShown }
            (if (answer in wrong) shown.first { it.text != answer } else shown.first { it.text == answer }).performClick()
            host.idle()
            asked += question
        }
    }

    @Test
    fun learnerPassesTheAchievementTestAndActivatesARecommendedUnit() {
        openTest()
        answerAll()
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.vScore)?.isShown == true })
        val test = host.server.state.list("units_achievement_tests").single()
        // The server stores correctness per word, and all three are true here.
        assertEquals(mapOf("corner" to true, "library" to true, "straight" to true), test["answers"])
        assertTrue(host.visibleText().toString(), host.visibleText().any { "100%" in it })
        assertTrue(host.visibleText().contains("Going Shopping"))

        // "Activate" makes the recommended unit the learner's active one on the server.
        val activate = host.view<android.view.ViewGroup>(R.id.vUnitsContainer).getChildAt(0).findViewById<Button>(R.id.vStartButton)
        assertEquals(host.app.getString(R.string.activate), activate.text.toString())
        activate.performClick()
        assertTrue(host.waitUntil {
            // Unit 9003 must become active for user 101 in the stub server's progress records.
            host.server.state.list("units_unit_progresses").any { it.int("unit_id") == 9003 && it.bool("active") && it.int("user") == 101 }
        })
    }

    @Test
    fun oneWrongAnswerOfThreeFailsTheTest() {
        openTest()
        answerAll(wrong = setOf("library"))
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.vScore)?.isShown == true })
        // Only the word answered wrongly is stored as false.
        assertEquals(false, (host.server.state.list("units_achievement_tests").single()["answers"] as Map<*, *>)["library"])
        val text = host.visibleText()
        // Two right out of three shows as 66%, not 67%.
        assertTrue(text.toString(), text.any { "66%" in it })
        assertTrue(text.contains(host.app.getString(R.string.achievement_test_fail_header)))
        assertTrue(text.contains(host.app.getString(R.string.restart)))
    }
}

/*
 * Plays the spelling activity from the menu, answering with the letter tiles in chars_options or
 * the keyboard input, and checks what reaches the stub server. Each word's definition is the
 * prompt, and checkAnswer submits the word. The feedback that follows depends on whether the
 * answer was right and how many attempts the lab allows: try-again with see-the-answer, good-job,
 * or only continue. Two tests change the server state before playFromMenu, so the activity loads a
 * Spanish-speaking user or a one-attempt lab.
 */
package com.fennotra.news.activitylab

import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.doc
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.spelling.SpellingActivity
import com.google.android.flexbox.FlexboxLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpellingTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun string(id: Int) = host.app.getString(id)

    /** Spells [word] with the letter tiles, one tap a letter. */
    private fun tapLetters(word: String) {
        val options = host.view<FlexboxLayout>(R.id.chars_options)
        for (letter in word) {
            // Each letter taps the first tile whose text equals it. first() throws, and fails the
            // test, when no tile shows that letter.
            val tile = options.children.map { it as TextView }.first { it.text.toString() == letter.toString() }
            tile.performClick()
            // Idling after each tap lets the view update before the next tile is searched.
            host.idle()
        }
    }

    private fun checkAnswer() = host.clickText(string(R.string.spelling_check_answer))

    @Test
    fun spellingWithOneWrongLetterThenTheRightWordIsFinished() {
        val game = host.playFromMenu("Spelling", SpellingActivity::class.java)
        assertTrue(host.waitForText("a big vehicle that carries many people on a road"))

        // The learner switches to the keyboard and types the word with one wrong letter.
        host.click(R.id.keyboard_switch)
        val input = host.view<EditText>(R.id.input_edit_text)
        // Characters are appended one at a time with idling in between, so each one is a separate
        // edit of the field.
        for (c in "buz") { input.append(c.toString()); host.idle() }
        checkAnswer()
        assertTrue(host.waitForText(string(R.string.oops_try_again)))
        assertTrue(host.shownText(string(R.string.activity_lab_see_the_answer)) != null)

        // A second try, with the letter tiles, is right.
        host.click(R.id.do_better)
        // The wait for exactly three tiles matches the three letters of the expected word, so
        // tapping starts only once the tiles exist.
        assertTrue(host.waitUntil { host.view<FlexboxLayout>(R.id.chars_options).childCount == 3 })
        tapLetters("bus")
        checkAnswer()
        assertTrue(host.waitForText(string(R.string.good_job)))
        host.clickText(string(R.string.continueText))

        assertTrue(host.waitForText("a car with a driver that you pay to take you somewhere"))
        tapLetters("taxi")
        checkAnswer()
        assertTrue(host.waitForText(string(R.string.good_job)))
        host.clickText(string(R.string.continueText))

        assertTrue(host.waitUntil { game.isFinishing })
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(game).resultCode)
        val done = host.finishedActivities.single()
        assertEquals("spelling", done.str("slug"))
        // Challenges come in order with their responses. bus holds the wrong typed buz and then
        // the right tiled bus, and taxi holds one right answer.
        assertEquals(
            listOf("bus" to listOf("buz" to false, "bus" to true), "taxi" to listOf("taxi" to true)),
            done.docs("challenges").map { c -> c.str("challenge") to c.docs("responses").map { it.str("response") to (it["correct"] == true) } },
        )
    }

    @Test
    fun aLearnerWhoUsesTheAppInSpanishSeesTheWordsDefinitionInSpanish() {
        // The user and translation changes are made before playFromMenu so the activity loads
        // them. The !! assertions fail when user 101 or the es table is absent.
        host.server.state.userById(101)!!["language"] = "es"
        host.server.state.doc("activitylab_translations").doc("es")!!["a big vehicle that carries many people on a road"] =
            "un vehículo grande que lleva a mucha gente por la calle"
        host.playFromMenu("Spelling", SpellingActivity::class.java)
        assertTrue(host.waitForText("un vehículo grande que lleva a mucha gente por la calle"))
    }

    @Test
    fun aWrongSpellingEndsTheWordWhenTheLabAllowsOneAttempt() {
        // Sets max_answer_attempts to 1 on the spelling lab's record before launch. sub uses the
        // letters of bus in a wrong order.
        host.server.state.list("activitylab_activity_labs").first { it["slug"] == "spelling" }.doc("lab")!!["max_answer_attempts"] = 1
        host.playFromMenu("Spelling", SpellingActivity::class.java)
        assertTrue(host.waitForText("a big vehicle that carries many people on a road"))
        tapLetters("sub")
        checkAnswer()
        assertTrue(host.waitForText(string(R.string.continueText)))
        // With a single attempt, continue shows and see-the-answer does not, unlike the first
        // test, where see-the-answer shows after a wrong try.
        assertTrue(host.shownText(string(R.string.activity_lab_see_the_answer)) == null)
    }
}

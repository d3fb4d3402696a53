package com.fennotra.news.p6

import android.app.Activity
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.bubbleGame.BubbleGameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BubbleGameTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun string(id: Int) = host.app.getString(id)

    /** Pops the bubble [word] (a single tap counts once the double-tap time has passed) and confirms it. */
    private fun pop(word: String) {
        assertTrue("no $word: ${host.visibleText()}", host.waitForText(word))
        host.clickText(word)
        assertTrue(host.waitForText(string(R.string.confirm)))
        host.clickText(string(R.string.confirm))
    }

    @Test
    fun bubbleGameWithOneWrongBubbleIsFinishedAndKept() {
        val game = host.playFromMenu("Bubble game", BubbleGameActivity::class.java)

        pop("stadium")
        assertTrue(host.waitForText(string(R.string.activity_lab_negative_main_feedback)))
        host.clickText(string(R.string.got_it))
        // An attempt is left: the learner pops the right bubble.
        pop("station")
        assertTrue(host.waitForText(string(R.string.activity_lab_positive_main_feedback)))
        host.clickText(string(R.string.got_it))

        pop("coffee")
        assertTrue(host.waitForText(string(R.string.activity_lab_positive_main_feedback)))
        host.clickText(string(R.string.got_it))
        assertTrue(host.waitForText(string(R.string.post_pop_next)))
        host.clickText(string(R.string.post_pop_next))

        assertTrue(host.waitUntil { game.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        val done = host.finishedActivities.single()
        assertEquals("bubble-game", done.str("slug"))
        assertEquals(
            listOf("station" to listOf("stadium" to false, "station" to true), "coffee" to listOf("coffee" to true)),
            done.docs("challenges").map { c -> c.str("challenge") to c.docs("responses").map { it.str("response") to (it["correct"] == true) } },
        )
    }
}

/*
 * Plays the bubble game. In it the learner pops the bubble matching each word and confirms the
 * choice, and afterwards sees feedback. One test covers a wrong pop followed by a right one, and
 * checks the stored challenge and response pairs. The other switches on neutral feedback in the
 * lab document. Before each pop, bubbleReady waits until the adapter's diff has settled on the
 * latest answers, so the tap lands on a live bubble.
 */
package com.fennotra.news.activitylab

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.doc
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.bubbleGame.BubbleGameActivity
import com.fennotra.news.view.activityLab.bubbleGame.adapter.BubbleAdapter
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

    /**
     * A short helper for reading string resources.
     */
    private fun string(id: Int) = host.app.getString(id)

    /**
     * Whether the bubbles show the game's latest answers, with [word]'s bubble open to a tap: the list works out each
     * new set of answers off the main thread, and until it has, the shown bubbles are the ones the last answer locked.
     */
    private fun bubbleReady(word: String): Boolean {
        // The bubble must be shown inside the list itself, bound to a holder, and up to date in
        // the adapter's currentList.
        val list = host.view<RecyclerView>(R.id.bubbles)
        val adapter = list.adapter as? BubbleAdapter ?: return false
        val text = host.shownText(word, root = list) ?: return false
        // A null holder, or a view not in the list, returns false, so the wait keeps polling.
        val position = list.findContainingViewHolder(text)?.bindingAdapterPosition ?: return false
        // A pending update or a pending layout means the list may still show the bubbles the last
        // answer locked.
        return !list.hasPendingAdapterUpdates() && !list.isLayoutRequested &&
            adapter.currentList.getOrNull(position)?.let { it.value == word && it.isSelectable } == true
    }

    /** Pops the bubble [word] (a single tap counts once the double-tap time has passed) and confirms it. */
    private fun pop(word: String) {
        // Waits until the bubble can take a tap; on failure the message lists the screen's text.
        assertTrue("no $word: ${host.visibleText()}", host.waitUntil { bubbleReady(word) })
        host.clickText(word)
        // Popping does not count yet: a confirm button appears, and the choice is counted only
        // when it is tapped.
        assertTrue(host.waitForText(string(R.string.confirm)))
        host.clickText(string(R.string.confirm))
    }

    @Test
    fun bubbleGameWithOneWrongBubbleIsFinishedAndKept() {
        val game = host.playFromMenu("Bubble game", BubbleGameActivity::class.java)

        // stadium is the wrong bubble for the first word; an attempt is still left afterwards.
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
        // Each challenge holds its responses in order: stadium wrong then station right, and then
        // coffee right on the first try.
        assertEquals(
            listOf("station" to listOf("stadium" to false, "station" to true), "coffee" to listOf("coffee" to true)),
            done.docs("challenges").map { c -> c.str("challenge") to c.docs("responses").map { it.str("response") to (it["correct"] == true) } },
        )
    }

    @Test
    fun withNeutralFeedbackTheRightBubbleLeadsToTheNextWord() {
        // Sets the flag on the lab document before the menu loads it; !! fails if the lab has no
        // lab object.
        host.server.state.list("activitylab_activity_labs").first { it["slug"] == "bubble-game" }.doc("lab")!!["neutral_feedback_behavior"] = true
        host.playFromMenu("Bubble game", BubbleGameActivity::class.java)

        pop("station")
        // Neutral feedback shows its own title instead of the positive one.
        assertTrue(host.waitForText(string(R.string.neutral_feedback_title)))
        host.clickText(string(R.string.got_it))
        // The right bubble counts: the game goes on to the next word.
        assertTrue("no coffee: ${host.visibleText()}", host.waitUntil { bubbleReady("coffee") })
    }
}

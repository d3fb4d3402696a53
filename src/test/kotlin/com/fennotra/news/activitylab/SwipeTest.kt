/*
 * Plays the swipe activity in two forms. In grammar swipe a sentence card is answered by tapping a
 * word under the deck; in picture swipe a picture card is dragged toward the side of its word. The
 * deck is a CardStackView whose layout manager's topPosition gives the front card's adapter
 * position. The helpers read that card's texts, read the offered answers from the answers list's
 * adapter, and drag with synthetic touch events. The tests check the feedback, how the deck moves
 * on, the footer's picture-source dialog, the stored responses, and that the deck survives
 * recreation.
 */
package com.fennotra.news.activitylab

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.activityLab.swipe.SwipeActivity
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SwipeTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * A getter, so each use finds the deck in the current activity, also after recreate.
     */
    private val deck: CardStackView get() = host.view(R.id.hints)
    /**
     * Assumes the deck's layout manager is a CardStackLayoutManager; topPosition is the adapter
     * position of the front card.
     */
    private val top: Int get() = (deck.layoutManager as CardStackLayoutManager).topPosition

    /** The card in front of the deck (the one the learner sees and swipes). */
    private val topCard: View? get() = deck.layoutManager?.findViewByPosition(top)

    /**
     * Gathers the text of every TextView in the subtree, depth first in child order; a null or
     * non-text view gives an empty list, so the waits keep polling.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOfNotNull(v.text?.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The failure message lists the top card's texts at that moment.
     */
    private fun waitForTopCard(text: String) = assertTrue("top card: ${texts(topCard)}", host.waitUntil { text in texts(topCard) })

    /** The answer offered at [position] under the deck (the left one is 0). */
    @Suppress("UNCHECKED_CAST")
    private fun answerAt(position: Int): String =
        ((host.view<RecyclerView>(R.id.answers).adapter as ListAdapter<SelectableItem<String>, *>).currentList[position]).value

    /** Drags the top card sideways by [dx] pixels, as a finger does. */
    private fun drag(dx: Float) {
        // The touch goes to the deck view and starts at its centre.
        val card = deck
        val y = card.height / 2f
        val x = card.width / 2f
        val time = SystemClock.uptimeMillis()
        // Down at the centre, a move halfway, then up at the full distance, all with one
        // timestamp; on a deck 1000 px wide with dx 600 that is x 500, 800, then 1100.
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx / 2, MotionEvent.ACTION_UP to x + dx).forEach { (action, at) ->
            val event = MotionEvent.obtain(time, time, action, at, y, 0)
            card.dispatchTouchEvent(event)
            event.recycle()
        }
        // Idles so the swipe's animation and answer have been handled before the caller checks.
        host.idle()
    }

    private fun string(id: Int) = host.app.getString(id)

    /** The last footer step: posts the deck's progress; the activity closes with RESULT_OK. */
    private fun finish(activity: Activity) {
        assertTrue(host.waitForText(string(R.string.post_pop_next)))
        host.clickText(string(R.string.post_pop_next))
        assertTrue(host.waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * Fails unless exactly one activity finished and exactly one challenge has that text.
     */
    private fun responses(challenge: String) = host.finishedActivities.single().docs("challenges")
        .single { it.str("challenge") == challenge }.docs("responses").map { it.str("response") to (it["correct"] == true) }

    @Test
    fun grammarSwipeWithOneWrongAnswerGoesToTheEndOfTheDeck() {
        val swipe = host.playFromMenu("Grammar swipe", SwipeActivity::class.java)
        waitForTopCard("Tom ___ the bus every morning.")

        // A wrong form: the card swipes off, and comes back with the form in its sentence, marked wrong.
        host.clickText("take")
        assertTrue(host.waitForText(string(R.string.activity_lab_negative_main_feedback)))
        assertTrue(host.shownText(string(R.string.swipe_negative_secondary_feedback)) != null)
        // The card comes back with the chosen form filled into the sentence.
        waitForTopCard("Tom take the bus every morning.")
        host.clickText(string(R.string.got_it))

        // Got it sends the answered card away: the next sentence is on top, with its own answers.
        waitForTopCard("He ___ coffee at the station.")
        assertTrue(host.waitForText("buys"))
        host.clickText("buys")
        assertTrue(host.waitForText(string(R.string.activity_lab_positive_main_feedback)))
        waitForTopCard("He buys coffee at the station.")

        finish(swipe)
        assertEquals("grammar-swipe", host.finishedActivities.single().str("slug"))
        // Each sentence has one stored response, so the wrong card is not asked again after got
        // it.
        assertEquals(listOf("take" to false), responses("Tom ___ the bus every morning."))
        assertEquals(listOf("buys" to true), responses("He ___ coffee at the station."))
    }

    @Test
    fun pictureSwipeCardsAreDraggedToTheirWordsToTheEndOfTheDeck() {
        val swipe = host.playFromMenu("Picture swipe", SwipeActivity::class.java)
        // The picture's source is offered under the deck.
        assertTrue(host.waitUntil { host.view<View>(R.id.copyright).isShown })
        // Two answers are offered, one for each side of the deck.
        assertTrue(host.waitUntil { (host.view<RecyclerView>(R.id.answers).adapter?.itemCount ?: 0) == 2 })

        for ((word, last) in listOf("bus" to false, "tree" to true)) {
            // A drag toward a word's side answers with that word; a short drag leaves the card where it was.
            val side = if (answerAt(0) == word) -1 else 1
            val before = top
            // A drag of a tenth of the deck's width is too short, so the front card stays the
            // same.
            drag(side * deck.width * 0.1f)
            assertEquals(before, top)
            // A drag of six tenths of the width swipes the card away as an answer.
            drag(side * deck.width * 0.6f)
            assertTrue(host.waitForText(string(R.string.activity_lab_positive_main_feedback)))
            // No got it is tapped after the last card, because finish goes on from there.
            if (!last) {
                host.clickText(string(R.string.got_it))
                // Waits until the deck has moved on by one card and the answers for the tree card
                // are offered.
                assertTrue(host.waitUntil { top == before + 1 && (0..1).map(::answerAt).contains("tree") })
            }
        }
        finish(swipe)
        assertEquals("picture-swipe", host.finishedActivities.single().str("slug"))
        assertEquals(listOf("bus" to true), responses("bus"))
        assertEquals(listOf("tree" to true), responses("tree"))
    }

    @Test
    fun pictureSwipeFooterShowsWhereThePicturesComeFrom() {
        host.playFromMenu("Picture swipe", SwipeActivity::class.java)
        assertTrue(host.waitUntil { host.view<View>(R.id.copyright).isShown })
        host.click(R.id.copyright)
        assertTrue(host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // Searches only inside the dialog's window and accepts a partial match of the source text.
        assertTrue(host.waitUntil { host.shownText("City Photos", partial = true, root = dialog.window!!.decorView) != null })
    }

    @Test
    fun grammarSwipeStillShowsTheDeckAfterTheScreenIsRecreated() {
        host.playFromMenu("Grammar swipe", SwipeActivity::class.java)
        waitForTopCard("Tom ___ the bus every morning.")

        // The learner turns the phone: the system recreates the screen from its saved state.
        host.current.recreate()
        // The same first card is on top again after the activity is recreated.
        waitForTopCard("Tom ___ the bus every morning.")
    }
}

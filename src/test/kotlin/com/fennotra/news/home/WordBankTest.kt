/*
 * Checks the word bank reached from the drawer: favouriting a word, the vocabulary review that
 * marks a word known, and the list filters. word() reads a word's server record each time it is
 * called, so the assertions see the updates the app sends. The screen's cards are found among the
 * laid-out children of its RecyclerView. The review card is turned over by dispatching a raw touch
 * to it.
 */
package com.fennotra.news.home

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.bool
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.wordbank.WordBankActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: the word bank: browse, favourite, vocabulary review (mark known), filters. */
@RunWith(RobolectricTestRunner::class)
class WordBankTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * first throws if no record has that key.
     */
    private fun word(key: String) = host.server.state.list("home_words").first { it.str("string_key") == key }

    private fun openWordBankFromDrawer(): WordBankActivity {
        host.startSignedIn()
        host.view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_wordbank, 0)
        host.idle()
        val wordBank = host.reach(WordBankActivity::class.java)
        // Waiting for three words means the cards are bound before cardOf searches them.
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("chore", "colleague", "tidy")) })
        return wordBank
    }

    /**
     * Only children already laid out are searched; first throws if the word is not among them.
     */
    private fun cardOf(word: String): View {
        val list = host.view<RecyclerView>(R.id.vRecycler)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.word).text == word }
    }

    @Test
    fun favouriteAWordAndMarkAnotherKnownInTheVocabularyReview() {
        openWordBankFromDrawer()
        cardOf("tidy").findViewById<View>(R.id.star).performClick()
        // The star click must set the word's favorite flag on the server.
        assertTrue(host.waitUntil { word("tidy").bool("favorite") })

        // The review starts at the weakest word; knowing it makes it stronger.
        host.click(R.id.vVocabularyReview)
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.vWord)?.isShown == true })
        // The first word shown is kept so its server record can be looked up after answering.
        val first = host.view<android.widget.TextView>(R.id.vWord).text.toString()
        // A tap on the card turns it over: definition, example, and whether she knows it.
        var card: View = host.view(R.id.vWord)
        // Walks up from the word view to the direct child of vContainer, which is the view the
        // flip tap goes to.
        while ((card.parent as View).id != R.id.vContainer) card = card.parent as View
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down, then up, at (10, 10) in the card's own coordinates with zero event times, sent
            // straight to the card rather than through the window as AppHost.tap does.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        host.idle()
        assertTrue(host.view<View>(R.id.vKnowButton).isShown)
        // Before answering, the word's strength is weak.
        assertEquals("weak", word(first).str("strength"))
        host.click(R.id.vKnowButton)
        assertTrue(host.waitUntil { word(first).str("strength") == "good" })
    }

    @Test
    fun filtersNarrowTheListAndAnEmptyResultShowsTheNoWordsView() {
        openWordBankFromDrawer()
        host.click(R.id.vFilterButton)
        host.click(R.id.vWeak)
        host.click(R.id.vApply)
        // Weak alone keeps two words and drops the third, so it narrows the list without emptying
        // it.
        assertTrue(host.waitUntil { host.visibleText().let { "chore" in it && "tidy" in it && "colleague" !in it } })

        // Weak adverbs: she has none.
        host.click(R.id.vFilterButton)
        // Weak stays chosen from the first pass; adding adverbs leaves no match, so the empty view
        // shows.
        host.click(R.id.vAdverbs)
        host.click(R.id.vApply)
        assertTrue(host.waitUntil { host.view<View>(R.id.vEmptyContent).isShown })
    }
}

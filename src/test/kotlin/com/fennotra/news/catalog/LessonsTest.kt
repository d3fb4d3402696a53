/*
 * Covers the catalog's recommended lessons and the real-media lesson list, each opening the lesson
 * player, and what the stub server records along the way. recommended looks up
 * RecommendedLessonsFragment on each call, and the real-media tests look up their list in a
 * lambda, so each poll finds the current view. Feedback records and activity completions are
 * checked in the server's lists by polling with waitUntil. One test stops the server and starts a
 * new one on the same port, so the app loses its connection and then gets it back.
 */
package com.fennotra.news.catalog

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.units.runStartedServices
import com.fennotra.news.stub.api.int
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.catalog.v2.recommended_lessons.RecommendedLessonsFragment
import com.fennotra.news.view.realMedia.RealMediaFragment
import com.fennotra.news.view.units.ActivitySequenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 32 and 33: recommended lessons with their feedback, and the real-media lessons, each opening the lesson player. */
@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * Evaluated on every call, so a replaced fragment view is found anew.
     */
    private fun recommended(): View = host.fragment(RecommendedLessonsFragment::class.java).requireView()

    @Test
    fun dismissedRecommendationIsReportedAndLeavesTheList() {
        host.openCatalog()
        assertTrue(host.waitUntil { host.shownText("Sunday market", recommended()) != null })
        // Passing vCloseButton makes clickRow press that row's close button instead of the row
        // itself.
        host.clickRow("Sunday market", R.id.vCloseButton, recommended())
        // The list object is kept, and the wait sees the record as soon as the server adds it.
        val feedback = host.server.state.list("catalog_recommendation_feedback")
        assertTrue(host.waitUntil { feedback.isNotEmpty() })
        assertEquals("res-102", feedback[0].str("catalog_content_object_id"))
        // A dismissal is posted with rating 0; opening a lesson is checked below as rating 1.
        assertEquals(0, feedback[0].int("rating"))
        assertEquals(9001, feedback[0].int("recommendation_stream_id"))
        assertTrue(host.waitUntil { host.shownText("Sunday market", recommended()) == null })
    }

    @Test
    fun recommendedLessonOpensInTheLessonPlayer() {
        host.openCatalog()
        assertTrue(host.waitUntil { host.shownText("Weekend plans", recommended()) != null })
        // Without a button id, clickRow taps the row itself. nextStarted then returns the started
        // intent, which is launched further down.
        host.clickRow("Weekend plans", root = recommended())
        val next = host.nextStarted()
        assertEquals(ActivitySequenceActivity::class.java.name, next.component?.className)
        assertEquals("res-105", next.getStringExtra("lesson"))
        // Opening counts as liking it.
        assertTrue(host.waitUntil { host.server.state.list("catalog_recommendation_feedback").any { it.str("catalog_content_object_id") == "res-105" && it.int("rating") == 1 } })

        // Its vocabulary quiz asks the lesson's words; she answers each, and the finished quiz goes to the server.
        host.launch(ActivitySequenceActivity::class.java, next)
        assertTrue(host.waitUntil { host.current.findViewById<View>(R.id.btn_lesson_loading_activity_start)?.isShown == true })
        host.click(R.id.btn_lesson_loading_activity_start)
        val words = mapOf("Saturday and Sunday" to "weekend", "the land next to the sea" to "coast",
            "to pay money to use something for a time" to "rent", "to arrange to have a room or a seat at a later time" to "book")
        val buttons = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4, R.id.btn_answer_5)
        // Null while the question view is missing or hidden, so the wait below treats a hidden
        // question as not yet asked.
        val question = { host.current.findViewById<TextView>(R.id.questionText)?.takeIf { it.isShown }?.text?.toString() }
        val asked = mutableListOf<String>()
        // The questions may come in any order. Each round waits for a word not yet answered, with
        // the first answer button enabled, then clicks the button showing that word's answer. Four
        // words make four rounds.
        while (asked.size < words.size) {
            // it in words checks the map's keys, that is, the definitions being asked.
            assertTrue(host.visibleText().toString(), host.waitUntil { question().let { it in words && it !in asked } && host.view<View>(buttons[0]).isEnabled })
            asked += question()!!
            // Picks the shown button whose label is the answer to the last question asked. first
            // throws when no button matches.
            buttons.map { host.view<Button>(it) }.first { it.isShown && it.text == words[asked.last()] }.performClick()
            host.idle()
        }
        val done = { host.server.state.list("units_activity_completions").firstOrNull { it["resource_id"] == "res-105" } }
        // Started services are run on each poll so the completion record can reach the server.
        assertTrue(host.waitUntil { host.runStartedServices(); done() != null })
        assertEquals("vocab_quiz", done()!!["activity_type"])
        // All four answers were right, so correct_answers must be 4.
        assertEquals(4, done()!!["correct_answers"])
    }

    @Test
    fun realMediaLessonsOfHerLevelOpenInTheLessonPlayer() {
        host.openCatalog()
        host.openTab(R.string.lessons)
        val list = { host.viewIn<RecyclerView>(RealMediaFragment::class.java, R.id.vExploreList) }
        // Her level (Intermediate) and one level each side: six of the eight lessons (the list may end in a
        // loading row), not the beginner's nor the advanced one.
        assertTrue(host.waitUntil { list().adapter?.itemCount in 6..7 })
        host.clickRow("A tour of my flat", root = list())
        val next = host.nextStarted()
        assertEquals(ActivitySequenceActivity::class.java.name, next.component?.className)
        assertEquals("res-101", next.getStringExtra("lesson"))
    }

    @Test
    fun realMediaLessonThatCannotBeFetchedStopsLoadingAndCanBeTappedAgain() {
        host.openCatalog()
        host.openTab(R.string.lessons)
        val list = { host.viewIn<RecyclerView>(RealMediaFragment::class.java, R.id.vExploreList) }
        assertTrue(host.waitUntil { list().adapter?.itemCount in 6..7 })
        // The server can't be reached when she taps a lesson: the loading sign goes away.
        val port = host.server.port
        host.server.stop()
        host.clickRow("A tour of my flat", root = list())
        // Even though the fetch failed, the loading sign must go away.
        assertTrue(host.waitUntil { !host.viewIn<View>(RealMediaFragment::class.java, R.id.vLoadingProgress).isShown })
        // Once it is back, her next tap opens the lesson.
        val again = com.fennotra.news.stub.api.ApiServer().start(port)
        try {
            again.state.tokens.putAll(host.server.state.tokens)
            host.clickRow("A tour of my flat", root = list())
            assertEquals("res-101", host.nextStarted().getStringExtra("lesson"))
        } finally {
            // Stopped in finally, so the second server ends even when the assertion fails.
            again.stop()
        }
    }

    @Test
    @Config(qualifiers = "h2400dp")
    fun aNewSearchMadeWhileAnEarlierOneLoadsShowsOnlyItsOwnLessons() {
        host.openCatalog()
        host.openTab(R.string.lessons)
        val list = { host.viewIn<RecyclerView>(RealMediaFragment::class.java, R.id.vExploreList) }
        assertTrue(host.waitUntil { list().adapter?.itemCount in 6..7 })
        host.viewIn<View>(RealMediaFragment::class.java, R.id.vSearchButton).performClick()
        val search = host.viewIn<EditText>(RealMediaFragment::class.java, R.id.vSearchField)
        // She searches "flat" and, before its lessons come, "market" instead.
        search.setText("flat")
        // The IME done action submits each search. The second submit follows the first at once,
        // with no idling between them.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        search.setText("market")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(host.waitUntil { "Sunday market" in host.visibleText(list()) })
        // The flat lesson must not show, so the earlier search's result did not replace the later
        // one.
        assertFalse(host.visibleText(list()).toString(), "A tour of my flat" in host.visibleText(list()))
    }
}

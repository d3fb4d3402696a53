package com.fennotra.news.p4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.int
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.catalog.v2.recommended_lessons.RecommendedLessonsFragment
import com.fennotra.news.view.realMedia.RealMediaFragment
import com.fennotra.news.view.units.ActivitySequenceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 32 and 33: recommended lessons with their feedback, and the real-media lessons, each opening the lesson player. */
@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun recommended(): View = host.fragment(RecommendedLessonsFragment::class.java).requireView()

    @Test
    fun dismissedRecommendationIsReportedAndLeavesTheList() {
        host.openCatalog()
        assertTrue(host.waitUntil { host.shownText("Sunday market", recommended()) != null })
        host.clickRow("Sunday market", R.id.vCloseButton, recommended())
        val feedback = host.server.state.list("p4_recommendation_feedback")
        assertTrue(host.waitUntil { feedback.isNotEmpty() })
        assertEquals("res-102", feedback[0].str("catalog_content_object_id"))
        assertEquals(0, feedback[0].int("rating"))
        assertEquals(9001, feedback[0].int("recommendation_stream_id"))
        assertTrue(host.waitUntil { host.shownText("Sunday market", recommended()) == null })
    }

    @Test
    fun recommendedLessonOpensInTheLessonPlayer() {
        host.openCatalog()
        assertTrue(host.waitUntil { host.shownText("Weekend plans", recommended()) != null })
        host.clickRow("Weekend plans", root = recommended())
        val next = host.nextStarted()
        assertEquals(ActivitySequenceActivity::class.java.name, next.component?.className)
        assertEquals("res-105", next.getStringExtra("lesson"))
        // Opening counts as liking it.
        assertTrue(host.server.state.list("p4_recommendation_feedback").any { it.str("catalog_content_object_id") == "res-105" && it.int("rating") == 1 })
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
}

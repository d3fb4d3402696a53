/*
 * Checks the performance screen reached from the drawer: its pages and the level and scores they
 * show. The smart-course feature decides the number of pager pages: two when it is on, three when
 * it is removed from the server's configuration. A user flag set before sign-in makes the level
 * page list past assessments. Each test changes the server records before
 * openPerformanceFromDrawer, because the app reads them at sign-in.
 */
package com.fennotra.news.home

import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.performance.PerformanceActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: performance: my level, skills mastery, and goals when smart courses are off. */
@RunWith(RobolectricTestRunner::class)
class PerformanceTest {
    private val host = AppHost()

    @After fun close() = host.close()

    private fun openPerformanceFromDrawer(): PerformanceActivity {
        host.startSignedIn()
        // performIdentifierAction runs the drawer item's handler directly, without opening the
        // drawer; idle runs the work it posts.
        host.view<NavigationView>(R.id.vNavLayout).menu.performIdentifierAction(R.id.sidenav_performance, 0)
        host.idle()
        return host.reach(PerformanceActivity::class.java)
    }

    @Test
    fun myLevelAndSkillsMasteryShowTheLearnersLevelAndScores() {
        openPerformanceFromDrawer()
        assertTrue(host.waitUntil { "Intermediate" in host.visibleText() })
        val pager = host.view<ViewPager2>(R.id.viewpager)
        // With smart courses on there is no goals tab: my level, skills mastery.
        assertEquals(2, pager.adapter!!.itemCount)
        // Setting currentItem switches the page; the wait lets that page bind its data.
        pager.currentItem = 1
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("72%", "75%", "90%")) })
    }

    @Test
    fun goalsTabShowsTheActiveTrackWhenSmartCoursesAreOff() {
        // Removing the feature everywhere before sign-in turns smart courses off for this run.
        host.server.state.list("feature_configurations").forEach { config ->
            config.docs("features").removeAll { it.str("slug") == "smart-course-android" }
        }
        openPerformanceFromDrawer()
        val pager = host.view<ViewPager2>(R.id.viewpager)
        assertEquals(3, pager.adapter!!.itemCount)
        // With three pages, page 1 is the goals page.
        pager.currentItem = 1
        assertTrue(host.waitUntil { "At home" in host.visibleText() })
    }

    @Test
    fun myLevelListsPastAssessmentsWhenTheLearnerTakesTheLevelTest() {
        // The flag is set on the first user record before sign-in.
        host.server.state.users.first()["has_vpa_enabled"] = true
        openPerformanceFromDrawer()
        // Her level's score band (of 1680), and the assessment she took with its total score.
        assertTrue(host.waitUntil { host.visibleText().let { texts -> "Score 672-1008" in texts && texts.any { it.endsWith(": 756") } } })
    }
}

package com.fennotra.news.p3

import com.fennotra.news.host.AppHost
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: the learning dashboard a signed-in learner lands on. */
@RunWith(RobolectricTestRunner::class)
class LearnerHomeTest {
    private val host = AppHost()

    @After fun close() = host.close()

    @Test
    fun dashboardShowsActiveUnitsAndMonthlyProgress() {
        assertTrue(host.startSignedIn() is NewLearnerHomeActivity)
        // Monthly progress: minutes on task and activities completed this month.
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("135", "18")) })
        // The active smart-course unit with its current lesson (the one after the completed one).
        assertTrue(host.waitUntil { host.visibleText().containsAll(listOf("Meetings", "Closing a Meeting")) })
    }
}

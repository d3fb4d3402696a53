package com.fennotra.news.account

import android.view.ViewGroup
import android.widget.EditText
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.bool
import com.fennotra.news.stub.api.doc
import com.fennotra.news.stub.api.docs
import com.fennotra.news.stub.api.int
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOrientationActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOverviewActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisTabActivity
import com.fennotra.news.view.needsAnalysis.PersonalizingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: a learner who must take the needs analysis goes through it after sign-in and lands on home. */
@RunWith(RobolectricTestRunner::class)
class NeedsAnalysisTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /** Signs in and leaves the orientation, for the questions of the first module. */
    private fun signInToTheFirstModule() {
        host.openSignIn()
        host.signIn()

        host.reach(NeedsAnalysisOrientationActivity::class.java)
        assertTrue(host.visibleText().toString(), host.waitUntil { "Private classes" in host.visibleText() })
        host.click(R.id.startButton)

        host.reach(NeedsAnalysisTabActivity::class.java)
        check(host.waitUntil { host.viewWithText("For travel") != null }) { "no question: ${host.visibleText()}" }
    }

    /** Signs in, leaves the orientation, and answers the goal question ("For travel") of the first module. */
    private fun signInAndAnswerTheGoal() {
        signInToTheFirstModule()
        host.viewWithText("For travel")!!.performClick()
        host.idle()
        host.click(R.id.startButton)
    }

    @Test
    fun onboardingRunsFromOrientationThroughTheModulesAndOverviewToHome() {
        val maria = host.server.state.userById(101)!!
        maria["must_take_needs_analysis"] = true
        signInAndAnswerTheGoal()

        host.reach(PersonalizingActivity::class.java)
        host.reach(NeedsAnalysisOverviewActivity::class.java)
        assertTrue(host.visibleText().toString(), "MARIA, YOUR PLAN IS READY" in host.visibleText())
        assertTrue("Meetings at work" in host.visibleText())
        host.click(R.id.startButton)
        host.reach(VoxyDrawerActivity::class.java)

        val progress = host.server.state.list("needs_analysis_progresses").first { it.int("id") == 501 }
        assertTrue(progress.bool("is_complete"))
        assertFalse(maria.bool("must_take_needs_analysis"))
        val goal = progress.docs("module_progresses")[1].doc("module")!!.docs("questions").first { it.int("id") == 11 }
        assertEquals(112, goal.docs("question_progresses").single().int("option_id"))
    }

    @Test
    fun aRequiredQuestionLeftUnansweredShowsTheServersErrorAndStaysOnTheModule() {
        val maria = host.server.state.userById(101)!!
        maria["must_take_needs_analysis"] = true
        // The topics question is required too; the learner answers only her goal.
        host.server.state.list("needs_analysis_progresses").first { it.int("id") == 501 }
            .docs("module_progresses")[1].doc("module")!!.docs("questions").first { it.int("id") == 12 }["is_required"] = true
        signInAndAnswerTheGoal()

        // The server refuses the module: its message shows and the learner stays on the module.
        assertTrue(host.visibleText().toString(), host.waitUntil { "This question is required." in host.visibleText() })
        assertTrue(host.current is NeedsAnalysisTabActivity)
        assertFalse(host.server.state.list("needs_analysis_progresses").first { it.int("id") == 501 }
            .docs("module_progresses")[1].bool("is_complete"))
    }

    @Test
    fun typingInTheTopicsSearchNarrowsItsOptions() {
        host.server.state.userById(101)!!["must_take_needs_analysis"] = true
        signInToTheFirstModule()
        // The topics question's search: she opens it and types "sci".
        val spinner = host.view<ViewGroup>(R.id.spinner)
        spinner.getChildAt(0).performClick()
        host.idle()
        val panel = spinner.getChildAt(1) as ViewGroup
        (panel.getChildAt(0) as EditText).setText("sci")
        val options = panel.getChildAt(1)
        assertTrue(host.visibleText(options).toString(), host.waitUntil { host.visibleText(options) == listOf("Science") })
    }
}

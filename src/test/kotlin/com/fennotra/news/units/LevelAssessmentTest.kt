/*
 * Takes the level assessment as a learner who says she knows some English. The pre-assessment
 * screen sets an intermediate starting difficulty on user 101, a ready dialog is dismissed, and
 * then the grammar, listening and reading sections run with one wrong answer among five. The
 * summary must show the level the server computed. The pick and start helpers wait for their
 * button to appear before clicking, because each section and question comes up asynchronously.
 */
package com.fennotra.news.units

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.host.AppHost
import com.fennotra.news.stub.api.str
import com.fennotra.news.view.units.vpa.PreAssessmentActivity
import com.fennotra.news.view.units.vpa.VpaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LevelAssessmentTest {
    private val host = AppHost()

    @After fun close() = host.close()

    /**
     * These are the only slots pick looks through; a question with more answers could not be
     * answered by this test.
     */
    private val buttons = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4)

    private fun shown(id: Int) = host.current.findViewById<View>(id)?.isShown == true

    /** Picks [answer] among the shown answer buttons, once the question with that answer is up. */
    private fun pick(answer: String) {
        assertTrue("no '$answer' in ${host.visibleText()}", host.waitUntil {
            // A button matches only when it is shown, enabled and carries exactly [answer]. The
            // click below then takes the first shown button with that text.
            buttons.any { id -> host.current.findViewById<Button>(id)?.let { it.isShown && it.isEnabled && it.text == answer } == true }
        })
        buttons.map { host.view<Button>(it) }.first { it.isShown && it.text == answer }.performClick()
        host.idle()
    }

    private fun start(id: Int) {
        // getResourceEntryName turns the id back into its resource name, so a failure names the
        // section whose start button never appeared.
        assertTrue("no start for ${host.app.resources.getResourceEntryName(id)}: ${host.visibleText()}", host.waitUntil { shown(id) })
        host.click(id)
    }

    @Test
    fun learnerTakesTheLevelAssessmentAndSeesHerLevel() {
        host.startSignedIn()
        host.launch(PreAssessmentActivity::class.java, PreAssessmentActivity.newInstance(host.app))
        host.click(R.id.vSomeEnglishButton)
        host.reach(VpaActivity::class.java)
        assertEquals("intermediate", host.server.state.userById(101)!!.str("vpa_initial_difficulty"))
        // The first time, a dialog asks her to get ready.
        assertTrue(host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vTestMyLevelButton).performClick()
        host.idle()

        start(R.id.vGrammarStart)
        // The "1 of 2" counter shows that the two-question grammar section is open before any
        // answer is picked.
        assertTrue(host.waitUntil { "1 of 2" in host.visibleText() })
        pick("goes")
        pick("were") // a wrong one
        start(R.id.vListeningStart)
        pick("At the station")
        start(R.id.vReadingStart)
        pick("In a bakery")
        pick("At five in the morning")

        // 4 of 5 (0.8): the summary shows the level the server has set.
        assertTrue("no summary: ${host.visibleText()}", host.waitUntil(20000) { shown(R.id.vUserLevel) && host.view<TextView>(R.id.vUserLevel).text.isNotEmpty() })
        assertEquals("C1", host.view<TextView>(R.id.vUserLevel).text.toString())
        // Once the summary is up, no question counter from a section may still be visible.
        assertTrue(host.visibleText().none { it.endsWith(" of 2") })
        assertEquals("Advanced", host.server.state.userById(101)!!.str("level_name"))
        println("summary: ${host.visibleText()}")
    }
}

/*
 * Robolectric tests of the lesson preview, each run on a tall screen with its own AppHost, which
 * is closed after the test. Most tests sign in and open a lesson in one of two ways: directly,
 * through the intent the lesson-lab list sends, or by walking the course, unit and lesson rows.
 * They then wait with expect or waitUntil for texts from the server's data. Some tests also read
 * what the server state recorded, or the intent Robolectric captured when the preview starts
 * another activity.
 */
package com.fennotra.news.lessonlab

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.host.AppHost
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.view.lessonLab.LessonPreviewActivity
import com.fennotra.news.view.lessonLab.wordCard.WordCardDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class LessonTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppHost.
     */
    private val host = AppHost()

    @After fun close() = host.close()

    /** The lesson-lab list opens a lesson preview with this intent. */
    private fun openLesson(id: String) = host.launch(
        LessonPreviewActivity::class.java,
        Intent(host.app, LessonPreviewActivity::class.java).putExtra("REQUEST_DATA", LessonRequestData(lessonId = id)),
    )

    /**
     * Walks the learner's route: course 5001, then its Meetings unit, then the lesson row. check
     * fails if the row never appears.
     */
    private fun openUnitLesson(lessonName: String) {
        openUnit(host, "5001", "English at Work", "Meetings")
        check(host.waitUntil { lessonName in host.visibleText() })
        host.tap(lessonName)
        host.reach(LessonPreviewActivity::class.java)
    }

    @Test
    fun learnerOpensALessonOfAUnit() {
        host.startSignedIn()
        openUnitLesson("Opening a Meeting")
        host.expect("host.visibleText().containsAll(listOf(\"Opening a Meeting\", \"Spelling\", \"Meaning Match\", \"Reading Quiz\"))") { host.visibleText().containsAll(listOf("Opening a Meeting", "Spelling", "Meaning Match", "Reading Quiz")) }
        println("Lesson lab lesson: ${host.visibleText()}")
    }

    @Test
    fun learnerReadsTheContentOverviewWordCardAndWordList() {
        host.startSignedIn()
        // Opens lesson 5201 directly by its id, skipping the course and unit screens.
        openLesson("5201")
        host.expect("\"Opening a Meeting\" in host.visibleText()") { "Opening a Meeting" in host.visibleText() }
        host.click(R.id.content_overview)
        // A lambda rather than a value: the text view is looked up again on each poll, and it is
        // null until the overview screen contains it.
        val text = { host.current.findViewById<TextView>(R.id.text) }
        host.expect("text()?.text?.startsWith(\"Good morning, everyone.\") == true") { text()?.text?.startsWith("Good morning, everyone.") == true }

        // A highlighted keyword opens its word card.
        val content = text()!!.text as Spanned
        // Picks the ClickableSpan covering exactly the word budget. first throws if no such span
        // exists.
        val budget = content.getSpans(0, content.length, ClickableSpan::class.java)
            .first { content.subSequence(content.getSpanStart(it), content.getSpanEnd(it)).toString() == "budget" }
        // Calls the span's handler directly with its TextView, which is what a touch on the word
        // leads to. The idle that follows lets the word card show.
        budget.onClick(text()!!)
        host.idle()
        host.expect("host.shownFragment() is WordCardDialogFragment && \"the money you can spend\" in host.allText()") { host.shownFragment() is WordCardDialogFragment && "the money you can spend" in host.allText() }
        // Closes the card through the dialog's own close button. The wait after it holds until no
        // dialog is showing.
        host.dialogRoot()!!.findViewById<android.view.View>(R.id.close).performClick()
        host.expect("host.dialogRoot() == null") { host.dialogRoot() == null }

        host.click(R.id.word_list)
        host.expect("host.visibleText().containsAll(listOf(\"agenda\", \"budget\", \"the money you can spend\"))") { host.visibleText().containsAll(listOf("agenda", "budget", "a list of things to talk about at a meeting")) }
    }

    @Test
    fun startingTheLessonOpensItsFirstActivity() {
        host.startSignedIn()
        openLesson("5201")
        host.expect("\"Spelling\" in host.visibleText()") { "Spelling" in host.visibleText() }
        host.click(R.id.next)
        // nextStartedActivity removes the intent from Robolectric's record of started activities,
        // so the lambda keeps it in i. requireNotNull fails if no intent arrives before waitUntil
        // gives up.
        val started = requireNotNull(
            run { var i: Intent? = null; host.waitUntil { i = shadowOf(host.app).nextStartedActivity; i != null }; i },
        ) { "no activity started" }
        // Only the simple class name is compared, taken after the last dot of the component's
        // short class name.
        assertEquals("SpellingActivity", started.component!!.shortClassName.substringAfterLast('.'))
        // The one-argument getSerializableExtra is deprecated on newer platform versions, hence
        // the suppression.
        @Suppress("DEPRECATION")
        val data = started.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as ActivityLabRequestData
        assertEquals("lop-101-5201-5401", data.progressId)
        assertEquals("res-5201", data.id)
        assertEquals("spelling", data.learningSlug)
    }

    @Test
    fun finishedLessonShowsItsResults() {
        host.startSignedIn()
        openLesson("5202")
        // The title shows before the list of activities (the list is laid out after its diff).
        host.expect("\"Closing a Meeting\" and its results row") { host.visibleText().containsAll(listOf("Closing a Meeting", host.app.getString(R.string.results))) }
        // The row's label comes from the same string resource the screen uses, so the exact-text
        // search in tap finds it.
        host.tap(host.app.getString(R.string.results))
        // attempts_correct is formatted with 4 and 5, giving the same text the results screen
        // builds for that score.
        assertTrue(host.waitUntil {
            host.visibleText().containsAll(listOf("Info Match", host.app.getString(R.string.attempts_correct, 4, 5)))
        })
        println("Lesson lab lesson results: ${host.visibleText()}")
    }

    @Test
    fun finishedAchievementTestShowsItsResults() {
        host.startSignedIn()
        openUnit(host, "5001", "English at Work", "E-mails")
        check(host.waitUntil { "E-mails Achievement Test" in host.visibleText() })
        // An achievement test is reached through its unit, the same way as a lesson row.
        host.tap("E-mails Achievement Test")
        host.reach(LessonPreviewActivity::class.java)
        host.expect("\"Listening Quiz\" in host.visibleText()") { "Listening Quiz" in host.visibleText() }
        host.tap(host.app.getString(R.string.results))
        // Average of the test's two activities: 70 and 90.
        val average = host.app.getString(R.string.average_score_percent, 80)
        host.expect("average in host.visibleText()") { average in host.visibleText() }
        println("Lesson lab test results: ${host.visibleText()}")
    }

    @Test
    fun retakingAFinishedAchievementTestStartsANewAttempt() {
        host.startSignedIn()
        openUnit(host, "5001", "English at Work", "E-mails")
        check(host.waitUntil { "E-mails Achievement Test" in host.visibleText() })
        host.tap("E-mails Achievement Test")
        host.reach(LessonPreviewActivity::class.java)
        // The finished test's preview has loaded (the button is enabled from the start, before the test is read).
        host.expect("the finished test's activities and the retake button enabled") {
            "Listening Quiz" in host.visibleText() && host.current.findViewById<android.view.View>(R.id.retake_test_button)?.isEnabled == true
        }
        // Clicked only after the wait above, so the click acts on a loaded test.
        host.click(R.id.retake_test_button)
        // The test's activities are open again, and the server counts a second attempt.
        host.expect("the start button of a new attempt") { host.app.getString(R.string.start_achievement_test) in host.visibleText() }
        // After the retake, the server holds an attempt record numbered 2 for lesson 5301, and no
        // activity progress is left for that lesson.
        assertTrue(host.server.state.list("lessonlab_test_attempts").any { it["lesson_id"] == "5301" && it["attempt"] == 2 })
        assertTrue(host.server.state.list("lessonlab_activity_progress").none { it["lesson_id"] == "5301" })
    }

    @Test
    fun lessonWithAnActivityTheAppLacksIsUnavailable() {
        host.startSignedIn()
        // openLesson returns the launched preview activity, which is kept so the test can check
        // that it finishes.
        val lesson = openLesson("5204")
        // For lesson 5204 the preview shows a dialog with an OK button. The wait polls until that
        // button exists.
        host.expect("host.dialogRoot()?.findViewById<android.view.View>(R.id.ok) != null") { host.dialogRoot()?.findViewById<android.view.View>(R.id.ok) != null }
        host.dialogRoot()!!.findViewById<android.view.View>(R.id.ok).performClick()
        // Confirming the dialog closes the preview. isFinishing becomes true once finish has been
        // called.
        host.expect("lesson.isFinishing") { lesson.isFinishing }
    }
}

/*
 * Runs a unit's achievement test as a chain of legacy activity fragments, one question at a time.
 * onCreate fetches the test for the track id through getTrackTest, which sorts the questions by
 * their first activity slug and calls startTest. startTest counts the unanswered questions per
 * slug, then shows either the intro fragment or, when none are left, the recommended units.
 * onStartClicked and the word-key finishCurrentActivity both call nextQuestion, which skips
 * answered questions, reports the answer in the background and swaps in the fragment for the next
 * question's activity type. The ActivityHandler properties read from the current question, so each
 * hosted fragment gets that question's content.
 */
package com.fennotra.news.view.units

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.AchievementTest
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.legacyActivities.ActivityHandler
import com.fennotra.news.view.legacyActivities.AudioMatchFragment
import com.fennotra.news.view.legacyActivities.ImageTaggerFragment
import com.fennotra.news.view.legacyActivities.QuizActivityFragment
import com.fennotra.news.view.legacyActivities.ResourceFragment
import com.fennotra.news.view.legacyActivities.SentenceMixFragment
import com.fennotra.news.view.legacyActivities.SpellingActivityFragment
import com.fennotra.news.view.legacyActivities.VoxyActivityFragment
import com.fennotra.news.view.legacyActivities.WordMatchFragment
import com.fennotra.news.view.legacyActivities.WordScrambleFragment
import com.fennotra.news.view.legacyActivities.memoryGame.MemoryGameFragment

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AchievementTestActivity : VoxyActivity(), ActivityHandler {
    /**
     * Null until getTrackTest delivers a result. If it is already set in onCreate, the fetch is
     * skipped and the progress view is hidden.
     */
    var achievementTest: AchievementTest? = null

    /**
     * Uses the current question's paragraph, falls back to its string's definition, then to an
     * empty string. These getters call get(currentQuestion), which throws on a non-null list once
     * currentQuestion reaches its size, as nextQuestion does after the last answer.
     */
    override val body: String
        get() = achievementTest?.questions?.get(currentQuestion)?.paragraph ?: achievementTest?.questions?.get(
            currentQuestion
        )?.string?.definition ?: ""
    override val resourceTitle: String
        get() = achievementTest?.questions?.get(currentQuestion)?.title ?: ""
    override val resourceId: String
        get() = achievementTest?.questions?.get(currentQuestion)?.id ?: ""
    override val audio: String
        get() = achievementTest?.questions?.get(currentQuestion)?.audioUrl ?: ""

    /**
     * Keeps one ResourceHelperRx per resource id. When the current question's id differs from
     * latestUsedId, or nothing is cached yet, the old helper is unsubscribed and a new one is
     * built. Repeated reads for the same question therefore share one helper.
     */
    override val resourceHelper: ResourceHelperRx?
        get() {
            if (resourceId != latestUsedId || latestResourceHelper == null) {
                latestResourceHelper?.unsubscribe()
                latestUsedId = resourceId
                latestResourceHelper = ResourceHelperRx(resourceId)
            }
            return latestResourceHelper
        }

    /**
     * Wraps the current question's single string in a one-element list. A question with no string
     * yields a default VoxyString rather than an empty list.
     */
    override val allStrings: List<VoxyString>
        get() = mutableListOf(achievementTest?.questions?.get(currentQuestion)?.string ?: VoxyString())
    override val quizzes: List<Quiz>
        get() = emptyList()

    override var correctStrings = java.util.ArrayList<String>()
    override val difficulty: String
        get() = "hard"

    private var latestUsedId = ""
    /**
     * Epoch seconds at which the current question was shown. nextQuestion sets it, and
     * setAchievementQuestionComplete subtracts it to get the time spent.
     */
    private var startTime: Long = 0
    /**
     * Index of the shown question in achievementTest.questions. nextQuestion moves it past every
     * answered question, so it can reach the list size.
     */
    private var currentQuestion = 0
    /**
     * Number of activity-type changes so far, passed to each fragment through setActivityPosition.
     */
    private var achievementProgress = 0
    private var currentFragment: VoxyActivityFragment? = null
    /**
     * Null before the first question is shown, so the first question changes neither
     * achievementProgress nor subProgress.
     */
    private var lastType: Vars.EActivityType? = null
    /**
     * Questions already shown in a row with the same activity type; reset to 0 when the type
     * changes.
     */
    private var subProgress = 0
    /**
     * Filled once by startTest from the unanswered questions, keyed by activity slug, and used as
     * the divisor of the per-type progress.
     */
    private val typeCounts = HashMap<String, Int>()
    private var latestResourceHelper: ResourceHelperRx? = null

    /**
     * Taken from the "id" extra and stays empty when that extra is missing.
     */
    private var trackId = ""

    companion object {
        /**
         * Sets only the unitName extra, which startTest passes to the intro fragment.
         */
        fun newInstance(context: Context, unitName: String): Intent = Intent(context, AchievementTestActivity::class.java).apply {
            putExtra("unitName", unitName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait unless Utility.isBigDevice is true, in which case landscape.
        requestedOrientation = if (!Utility.isBigDevice) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        setContentView(R.layout.achievementsequence)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        intent.getStringExtra("id")?.let { trackId = it }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Joins the test label with the "goal" extra.
        toolbar.title = getString(R.string.test) + ": " + intent.getStringExtra("goal")
        toolbar.inflateMenu(R.menu.menu_achievment_test)
        // Any item on the test menu closes the screen. Returning false does not mark the click as
        // consumed.
        toolbar.setOnMenuItemClickListener {
            finish()
            false
        }

        if (achievementTest == null) {
            getTrackTest()
        } else {
            findViewById<View>(R.id.vProgress).gone()
        }
        // Picks up a fragment tagged "current" that the fragment manager already holds, so
        // currentFragment refers to the one on screen.
        supportFragmentManager.findFragmentByTag("current")?.let { currentFragment = it as VoxyActivityFragment }
    }

    /**
     * Requests the test for trackId and starts the first result. An empty list or an error
     * finishes the activity.
     */
    private fun getTrackTest() {
        val observable = AppController.get().dataHelper.getTrackTest(trackId)
        observable.subscribe({ results ->
            if (results.size > 0) {
                findViewById<View>(R.id.vProgress).gone()
                // Only the first result is used, and !! throws if its test is null.
                val test = results[0]?.getTest()!!
                // Orders the questions by the first slug of activitySequence, ignoring case, so
                // questions of one type sit together. sortedWith is stable, so slugs b, A, b
                // become A, b, b with the two b questions in their original order.
                test.questions =
                    test.questions.sortedWith { q1, q2 -> q1.activitySequence[0].compareTo(q2.activitySequence[0], ignoreCase = true) }
                achievementTest = test
                startTest()
            } else {
                finish()
            }
        }, {
            // A failed request closes the screen, as an empty result does.
            finish()
        })
    }

    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: Vars.EActivityType) {

    }

    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: Vars.EActivityType, extra: ActivityCompleteInfo) {

    }

    /**
     * Only this overload records an answer. The key comes from the first correct string, otherwise
     * from the first incorrect one. The answer counts as correct when any correct string came
     * back. With both lists empty, nothing is stored and the test does not advance. Storing the
     * key in answers is what makes nextQuestion skip that question.
     */
    override fun finishCurrentActivity(correctWordKeys: java.util.ArrayList<VoxyString>, incorrectWordKeys: java.util.ArrayList<VoxyString>, type: Vars.EActivityType) {
        val key = if (correctWordKeys.isNotEmpty()) {
            correctWordKeys[0].key
        } else if (incorrectWordKeys.isNotEmpty()) {
            incorrectWordKeys[0].key
        } else {
            return
        }
        achievementTest?.answers?.put(key, correctWordKeys.size > 0)
        nextQuestion(key, correctWordKeys.size > 0)
    }

    override fun finishCurrentActivity(correctWordKeys: java.util.ArrayList<VoxyString>, incorrectWordKeys: java.util.ArrayList<VoxyString>, type: Vars.EActivityType, extra: ActivityCompleteInfo) {

    }

    override fun setTitle(title: CharSequence) {
        // no-op
    }

    override fun showWordList(word: String) {
        // no-op
    }

    /**
     * Advances past answered questions, reports the given answer, then shows the fragment for the
     * next unanswered question. With a null key, as from onStartClicked, nothing is reported.
     */
    private fun nextQuestion(key: String?, correct: Boolean) {
        var previous: String? = null
        achievementTest?.let { test ->
            test.questions?.let { questions ->
                // skip questions that were already answered
                while (currentQuestion < questions.size && achievementTest?.answers?.containsKey(questions[currentQuestion].stringKey) == true) {
                    // Inside the skipped run, each change of first slug between consecutive
                    // skipped questions adds 1 to achievementProgress. For example, skipped slugs
                    // a, a, b add 1. Because previous starts as null on every call, the run's
                    // first question never counts.
                    if (previous != null && previous != questions[currentQuestion].activitySequence[0]) {
                        achievementProgress += 1
                    }
                    previous = questions[currentQuestion].activitySequence[0]
                    currentQuestion += 1
                }
            }
        }
        // completed is true when the skip reached the end of the list, meaning the answered
        // question was the last unanswered one.
        key?.let {
            setAchievementQuestionComplete(
                achievementTest?.id ?: "",
                it,
                correct,
                achievementTest?.questions?.size == currentQuestion
            )
        }

        // The timer restarts only after the report above, so that report measured the question
        // just answered.
        startTime = System.currentTimeMillis() / 1000

        achievementTest?.questions?.let { questions ->
            if (currentQuestion < questions.size) {
                // The type comes from the question's first activity slug. A type with no case
                // below returns without changing the shown fragment.
                val activity = Vars.EActivityType.getTypeForSlug(questions[currentQuestion].activitySequence[0])
                var progress: Int
                // If the type matches the previous question, subProgress grows. If it differs,
                // achievementProgress grows and subProgress restarts at 0.
                lastType?.let {
                    if (it.toString() != activity.toString()) {
                        achievementProgress += 1
                        subProgress = 0
                    } else {
                        subProgress += 1
                    }
                }
                // resourceId is read here after currentQuestion has moved, so each fragment gets
                // the new question's id.
                currentFragment = when (activity) {
                    Vars.EActivityType.WORDMATCH -> {
                        WordMatchFragment.newInstance()
                    }
                    Vars.EActivityType.VOCABQUIZ -> {
                        QuizActivityFragment.newInstance(resourceId)
                    }
                    Vars.EActivityType.MISSINGWORDS -> {
                        SpellingActivityFragment.newInstance(resourceId)
                    }
                    Vars.EActivityType.READING_COMPREHENSION -> {
                        ResourceFragment.newInstance(Vars.EResourceType.ARTICLE, false)
                    }
                    Vars.EActivityType.WORDSCRAMBLE -> {
                        WordScrambleFragment.newInstance(resourceId)
                    }
                    Vars.EActivityType.SENTENCE_MIX -> {
                        SentenceMixFragment.newInstance(resourceId)
                    }
                    Vars.EActivityType.MEMORYGAME -> {
                        MemoryGameFragment.newInstance()
                    }
                    Vars.EActivityType.AUDIO_MATCH -> {
                        AudioMatchFragment.newInstance(resourceId)
                    }
                    Vars.EActivityType.IMAGETAGGER -> {
                        ImageTaggerFragment.newInstance(resourceId)
                    }
                    Vars.EActivityType.LISTENINGCOMP -> {
                        ResourceFragment.newInstance(Vars.EResourceType.ARTICLE, true)
                    }
                    else -> return
                }
                // These are set before the transaction below attaches the fragment.
                currentFragment?.letChildrenControl = false
                currentFragment?.mTest = true
                currentFragment?.setActivityPosition(achievementProgress)

                // Percentage through the current type, using integer division: subProgress * 100 /
                // count for the slug. For example, subProgress 2 with a count of 4 gives 50. A
                // count of 0 leaves progress at 0.
                progress = 0
                val val1 = typeCounts[activity.slug]
                if (val1 != 0)
                    progress = subProgress * 100 / val1!!

                currentFragment?.setProgressFromParent(progress)
                lastType = activity
                // Copies the start time and minute and second counters from the outgoing fragment,
                // so they continue across questions.
                val oldFragment = supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?
                val ft = supportFragmentManager.beginTransaction()
                if (oldFragment != null) {
                    currentFragment?.currentStartTime = oldFragment.currentStartTime
                    currentFragment?.minuteCounter = oldFragment.minuteCounter
                    currentFragment?.secondCounter = oldFragment.secondCounter
                    ft.remove(oldFragment as Fragment)
                }
                // Replaces the container's content under the tag "current" with a slide animation.
                // commitAllowingStateLoss lets the swap run even after the activity state is
                // saved.
                currentFragment?.let { onlyPresentFragment ->
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    ft.replace(R.id.vContainer, onlyPresentFragment as Fragment, "current")
                    ft.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Sends one answer to the server on an IO coroutine. When completed is true, it first removes
     * the question fragment and shows the progress view, and after a successful send it shows the
     * result screen.
     */
    private fun setAchievementQuestionComplete(
        testId: String,
        key: String,
        correct: Boolean,
        completed: Boolean
    ) {
        if (completed) {
            val fragment = supportFragmentManager.findFragmentByTag("current")
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            findViewById<View>(R.id.vProgress).visible()
        }
        // Seconds since the question was shown, capped at 1440, so 2000 seconds is sent as 1440.
        val intSeconds = (System.currentTimeMillis() / 1000 - startTime).toInt()
        val intActualSeconds = if (intSeconds > 1440) { //more than 24 minutes per question would be very unusual
            1440
        } else {
            intSeconds
        }
        // retry reruns this whole method with the same arguments, which also recomputes the
        // seconds from startTime. It is passed to coroutineRetrySucceeded after success and to
        // coroutineRetryMixin on failure with a limit of 4.
        val retry = { setAchievementQuestionComplete(testId, key, correct, completed) }
        GlobalScope.launch(Interactors.iCoroutine.IO) setAchievementQuestionCompleteBlock@{
            try {
                // The answer is sent as "C" when correct and "I" otherwise.
                val result = Interactors.client.setAchievementQuestionComplete(
                    testId,
                    key,
                    if (correct) {
                        "C"
                    } else {
                        "I"
                    },
                    intActualSeconds,
                    completed
                )
                coroutineRetrySucceeded(retry)
                if (completed) {
                    runOnUiThread {
                        // The check runs on the UI thread, so the result screen is skipped if the
                        // activity is finishing or destroyed by then.
                        if (!isFinishing && !isDestroyed) {
                            showAchievementResult(units = result.units)
                        }
                    }
                }
            } catch (e: Exception) {
                coroutineRetryMixin(
                    retry,
                    { },
                    retryLimit = 4
                )
            }
        }
    }

    /**
     * Posts ReloadActiveUnitsEvent, then replaces the "current" fragment with the completion
     * fragment tagged "achievement_fragment". A null units list is passed on as an empty list.
     */
    private fun showAchievementResult(units: List<UnitProgress>?) {
        BusProvider.post(TrackEvent.ReloadActiveUnitsEvent())
        val oldFragment = supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?
        val ft = supportFragmentManager.beginTransaction()
        if (oldFragment != null) {
            ft.remove(oldFragment as Fragment)
        }
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        ft.replace(R.id.vContainer, AchievementTestCompleteFragment.newInstance(achievementTest, units ?: emptyList()) as Fragment, "achievement_fragment")
        ft.commitAllowingStateLoss()
    }

    private fun startTest() {
        val questions = achievementTest?.questions ?: emptyList()
        val completeBefore = achievementTest?.answers ?: emptyMap()
        for (question in questions) {
            if (!completeBefore.containsKey(question.stringKey)) {
                // The first question of a slug stores 0, and each later one adds 1, so a slug with
                // n unanswered questions ends at n - 1. With three questions the count is 2, and
                // subProgress 0, 1, 2 then gives progress 0, 50 and 100.
                typeCounts[question.activitySequence[0]] = typeCounts[question.activitySequence[0]]?.let { it + 1 } ?: 0
            }
        }
        // Every question is already answered, so the intro is skipped and the recommended units
        // for unitProgressId are fetched in the background and shown. A missing id or a failed
        // call leaves the screen as it is.
        if (typeCounts.size == 0) {
            GlobalScope.launch(Interactors.iCoroutine.IO) noMoreLessonsBlock@{
                val unitProgressId = achievementTest?.unitProgressId ?: return@noMoreLessonsBlock
                try {
                    val units = Interactors.client.getRecommendedUnits(unitProgressId)
                    showAchievementResult(units)
                } catch (e: Throwable) {
                    // No units
                }
            }
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        // The intro gets no "current" tag, so the first nextQuestion finds no old fragment, and
        // its replace is what takes the intro off the container.
        ft.replace(R.id.vContainer, AchievementTestIntroFragment.newInstance(intent.getStringExtra("unitName") ?: "") as Fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * Shows the first unanswered question without reporting anything.
     */
    fun onStartClicked() {
        nextQuestion(null, false)
    }
}

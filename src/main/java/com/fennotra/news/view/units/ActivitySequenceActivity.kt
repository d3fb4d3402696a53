/*
 * Runs one lesson as a sequence of practice screens, showing one fragment at a time in the
 * container. onCreate reads the intent extras and opens a lesson either from the "lesson" extra or
 * from the view model's loadedUnit result. Opening an unfinished lesson sets resourceHelper and
 * shows a LessonLoadingFragment. startActivityParsing then picks the fragment for the slug at
 * lesson.progress. Fragments report results through the ActivityHandler finishCurrentActivity
 * overloads, which store an RActivity, send completion data and swap back to the loading fragment.
 * lesson, resourceHelper, currentActivity, loadingFragment, correctStrings and the start-time
 * fields are shared across these steps.
 */
package com.fennotra.news.view.units

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.datalayer.RActivity
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.datalayer.UserExperienceService
import com.fennotra.news.datalayer.UserExperienceServiceNow
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.ToResearchASAException
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.QuestionPerformance
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.legacyActivities.ActivityHandler
import com.fennotra.news.view.legacyActivities.AudioMatchFragment
import com.fennotra.news.view.legacyActivities.BubbleGameFragment
import com.fennotra.news.view.legacyActivities.ImageTaggerFragment
import com.fennotra.news.view.legacyActivities.QuizActivityFragment
import com.fennotra.news.view.legacyActivities.ResourceFragment
import com.fennotra.news.view.legacyActivities.SentenceMixFragment
import com.fennotra.news.view.legacyActivities.SpellingActivityFragment
import com.fennotra.news.view.legacyActivities.StringListFragment
import com.fennotra.news.view.legacyActivities.VideoFragment
import com.fennotra.news.view.legacyActivities.VoxyActivityFragment
import com.fennotra.news.view.legacyActivities.WordMatchFragment
import com.fennotra.news.view.legacyActivities.WordScrambleFragment
import com.fennotra.news.view.legacyActivities.memoryGame.MemoryGameFragment
import com.fennotra.news.view.units.lessons.UnitViewModel
import com.fennotra.news.view.widget.hideSystemBars
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivitySequenceActivity : VoxyActivity(), ActivityHandler {
    /**
     * Filled only by lessonFinished; finish() returns it as "passedLessonsId", which
     * LessonActivityContract.parseResult reads back.
     */
    private val finishedLessons = arrayListOf<String>()
    private val viewModel: UnitViewModel by viewModels()
    /**
     * Stays null until onUnitLoaded(String) opens a lesson that is not complete; the getters below
     * return empty values while it is null.
     */
    override var resourceHelper: ResourceHelperRx? = null
    private var mBottomToolbar: Toolbar? = null

    override val body: String
        get() = resourceHelper?.body ?: ""

    override val resourceTitle: String
        get() = resourceHelper?.title ?: ""

    override val allStrings: List<VoxyString>
        get() = resourceHelper?.strings ?: arrayListOf()

    override val quizzes: List<Quiz>
        get() = resourceHelper?.quiz ?: emptyList()

    override val audio: String?
        get() = resourceHelper?.audio

    /**
     * Holds "medium" only until a lesson is opened, which replaces it with
     * lesson.activityDifficulty.
     */
    override var difficulty = "medium"
    /**
     * Keys of correctly answered words: cleared when a lesson opens, replaced by the stored
     * history in onLessonLoadingFinished, extended by the VoxyString finishCurrentActivity
     * overload and kept across recreation through the saved state.
     */
    override var correctStrings = arrayListOf<String>()
    private var loadingFragment: LessonLoadingFragment? = null
    /**
     * Fragment tagged "current"; null while only the loading fragment is on screen, which leaves
     * the instructions dialog without a message.
     */
    private var currentActivity: VoxyActivityFragment? = null
    /**
     * Formatted with sdf each time nextActivity() runs; passed to VideoFragment and reported in
     * the completion data.
     */
    private var currentStartTime: String? = null
    override var resourceId: String = ""
    /**
     * One-shot flag: configureMenu greys every item once while it is set, then clears it.
     */
    private var disableAllMenuItems = false
    /**
     * A Success from loadedUnit opens a lesson only while this is true; onUnitLoaded resets it
     * after handling one result.
     */
    var shouldGetNewUnit = false
    /**
     * Read from the "explore" extra; it selects "explore" over "guide" for video fragments and is
     * passed on to the loading fragment.
     */
    private var explore = false

    private var lesson: RLesson? = null
    /**
     * Allows one retry: the first error asks for the next item in the unit, and a second error
     * before a handled success ends the screen.
     */
    private var isErrorHappened = false

    /**
     * Re-entry guard so that one finished activity is recorded only once.
     */
    private var isActivityFinishing: Boolean = false
    private var goalId = ""

    // Start time of the current activity, in epoch seconds
    private var epochStartTime = System.currentTimeMillis() / 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Force portrait mode on devices that are not big
        val shouldForcePortrait = !Utility.isBigDevice
        if (shouldForcePortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activitysequence)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Keeps the screen on and lets the volume keys change the music stream during the
        // activities.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        volumeControlStream = AudioManager.STREAM_MUSIC

        viewModel.onResumed()

        // Results go to the VMResult overload, which ignores successes unless shouldGetNewUnit is
        // set.
        viewModel.loadedUnit.observe(this) {
            onUnitLoaded(it)
        }
        viewModel.units.observe(this) {

        }

        // When a lesson id is present it is opened right away, before the bottom toolbar exists;
        // opening only touches fragments, not the toolbar.
        val lessonToLoad = intent.getStringExtra("lesson")
        explore = intent.getBooleanExtra("explore", false)
        if (lessonToLoad != null)
            onUnitLoaded(lessonToLoad)
        mBottomToolbar = findViewById(R.id.vBottomBar)
        createMenuList(mBottomToolbar)

        // An absent "id" extra becomes an empty string; the value is also reported with every
        // completed activity.
        goalId = intent.getStringExtra("id") ?: ""
        viewModel.setLatestUnitByTrackId(goalId)

        // After recreation, the fragment manager still holds the fragments, so they are looked up
        // again by the same tags used in showLoading and nextActivity.
        if (savedInstanceState != null) {
            loadingFragment =
                supportFragmentManager.findFragmentByTag("loading") as LessonLoadingFragment?
            currentActivity =
                supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?
            correctStrings = savedInstanceState.getStringArrayList("correctStrings") ?: arrayListOf()
            if (currentActivity != null) {
                // Views are new after recreation, so the bar hiding that nextActivity applies for
                // the bubble game must be applied again.
                when (currentActivity!!.javaClass) {
                    BubbleGameFragment::class.java -> {
                        supportActionBar?.hide()
                        mBottomToolbar?.gone()
                    }
                }
            }
            // Only the loading screen is shown, so there is no activity whose panes could be used.
            if (loadingFragment != null && currentActivity == null) {
                disableAllMenuItems()
            }
        }
        // On a fresh start the menu stays grey until the first activity appears; the crash key is
        // set only if a lesson from the intent already created resourceHelper.
        if (savedInstanceState == null) {
            disableAllMenuItems()
            resourceHelper?.id?.let {
                FirebaseCrashlytics.getInstance().setCustomKey("resourceId", it)
            }
        }
    }

    /**
     * Example: Error, then Error gives one loadNextInUnit retry and then a toast and finish.
     * Success with shouldGetNewUnit opens data.first and clears unitToLoad, unless the status is
     * ACHIEVEMENT, which opens the achievement test for the latest unit instead.
     */
    private fun onUnitLoaded(result: VMResult<Pair<String, UnitProgress>>) {
        if (result is VMResult.Error) {
            if (isErrorHappened) {
                Toast.makeText(this@ActivitySequenceActivity, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                isErrorHappened = true
                viewModel.loadNextInUnit()
            }
        }
        if (result is VMResult.Success) {
            if (shouldGetNewUnit) {
                isErrorHappened = false
                result.data.let { data ->
                    if (data.second.status != UnitProgress.UnitStatus.ACHIEVEMENT) {
                        onUnitLoaded(data.first)
                        viewModel.unitToLoad.postValue(null)
                    } else {
                        onAchievementLoaded(
                            viewModel.latestUnit?.unitTitle ?: "",
                            viewModel.latestUnit?.trackId ?: ""
                        )
                    }
                    shouldGetNewUnit = false
                }
            }
        }
    }

    /**
     * Looks up the lesson; if none is found the screen finishes, and the return exits this method.
     * A complete lesson returns early without creating resourceHelper. Offline, a dialog offers to
     * remove its progress (OK) or to sync and close (Cancel). Online, it syncs at once. An
     * unfinished lesson resets per-lesson state and shows the loading fragment.
     */
    private fun onUnitLoaded(lessonId: String) {
        lesson = AppController.get().dataHelper.getLesson(lessonId) ?: run {
            finish()
            return
        }
        lesson?.let { lesson ->
            difficulty = lesson.activityDifficulty
            if (lesson.isComplete) {
                if (!NetworkHelper.isOnline()) {
                    val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    builder.setTitle(R.string.lesson_in_offline_title)
                        .setMessage(R.string.lesson_in_offline_msg).setPositiveButton(
                            R.string.ok
                        ) { _, _ ->
                            lesson.removeProgress()
                        }.setNegativeButton(R.string.cancel) { _, _ ->
                            UserExperienceService.synchronize(this)
                            finish()
                        }.setCancelable(false)
                    builder.show()
                } else {
                    UserExperienceServiceNow.synchronize(this)
                }

                return
            }
            resourceHelper = ResourceHelperRx(lesson.id)
            resourceId = lesson.id
            correctStrings = arrayListOf()
            showLoading()
        }
    }

    /**
     * Starts the achievement test with request code 33 and finishes this screen right away; the
     * "goal" and "id" extras match the ones newInstant writes.
     */
    private fun onAchievementLoaded(unitTitle: String, trackId: String) {
        val intent =
            AchievementTestActivity.newInstance(
                this@ActivitySequenceActivity,
                unitTitle
            )
        intent.putExtra("goal", unitTitle)
        intent.putExtra("id", trackId)
        startActivityForResult(intent, 33)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setContentView(R.layout.activitysequence)
    }

    /**
     * epochStartTime is saved so that the time spent keeps counting from the original start after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", title.toString())
        outState.putStringArrayList("correctStrings", correctStrings)
        outState.putLong("epochStartTime", epochStartTime);
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        correctStrings = savedInstanceState.getStringArrayList("correctStrings") ?: arrayListOf()
        // If the key is missing, time is counted from the moment of restore.
        epochStartTime = savedInstanceState.getLong("epochStartTime", System.currentTimeMillis() / 1000);
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Replaces whatever is in the container with a new loading fragment tagged "loading", telling
     * it that no activity is under way. commitAllowingStateLoss lets this run even after the state
     * was saved, for example from a dialog callback, at the risk that the transaction is not kept
     * in saved state.
     */
    private fun showLoading() {
        val bundle = Bundle().apply {
            putBoolean("KEY_IS_MID_ACTIVITY", false)
            lesson?.let {
                putString("KEY_LESSON", it.id)
            }
            putBoolean("KEY_EXPLORE", explore)
        }
        supportFragmentManager.beginTransaction().replace(
            R.id.vContainer,
            LessonLoadingFragment().also {
                it.arguments = bundle
                loadingFragment = it
            },
            "loading",
        ).commitAllowingStateLoss()
    }

    /**
     * Unknown item ids return false so that other handlers may take them; the known ones return
     * true. Instructions come from the current fragment and are null when no activity is shown.
     */
    private fun createMenuList(toolbar: Toolbar?) {
        toolbar?.inflateMenu(R.menu.menu_lesson)
        toolbar?.menu?.let { configureMenu(it) }
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_words_list -> showWordList()
                R.id.menu_summary -> showVoxyDialog(
                    getString(R.string.summary),
                    resourceHelper?.intro ?: ""
                )

                R.id.menu_translate -> showTranslator()
                R.id.menu_instructions -> showVoxyDialog(
                    getString(R.string.instructions),
                    currentActivity?.getActivityDescription(appController())
                )

                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * First enables every item and tints it blue. If the one-shot flag is set, every item is
     * greyed, the flag is cleared and the method returns. Otherwise only the panes listed by the
     * current fragment's config are greyed. Example: ["words","translate"] with a
     * QuizActivityFragment greys the words list and the translator, while summary and instructions
     * stay enabled. No pane value ever disables instructions.
     */
    private fun configureMenu(menu: Menu) {
        val summaryMenuItem = menu.findItem(R.id.menu_summary)
        val wordsListMenuItem = menu.findItem(R.id.menu_words_list)
        val translateMenuItem = menu.findItem(R.id.menu_translate)
        val instructionsMenuItem = menu.findItem(R.id.menu_instructions)
        summaryMenuItem.icon.colorFilter(
            ContextCompat.getColor(
                this,
                R.color.ice_blue
            )
        )
        wordsListMenuItem.icon.colorFilter(
            ContextCompat.getColor(
                this,
                R.color.ice_blue
            )
        )
        translateMenuItem.icon.colorFilter(
            ContextCompat.getColor(
                this,
                R.color.ice_blue
            )
        )
        instructionsMenuItem.icon.colorFilter(ContextCompat.getColor(this, R.color.ice_blue))

        summaryMenuItem.isEnabled = true
        wordsListMenuItem.isEnabled = true
        translateMenuItem.isEnabled = true
        instructionsMenuItem.isEnabled = true

        if (disableAllMenuItems) {
            disableAllMenuItems = false
            summaryMenuItem.isEnabled = false
            summaryMenuItem.icon.colorFilter(ContextCompat.getColor(this, R.color.gray_medium))
            wordsListMenuItem.isEnabled = false
            wordsListMenuItem.icon.colorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.gray_medium
                )
            )
            translateMenuItem.isEnabled = false
            translateMenuItem.icon.colorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.gray_medium
                )
            )
            instructionsMenuItem.isEnabled = false
            instructionsMenuItem.icon.colorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.gray_medium
                )
            )
            return
        }
        val disabledPanes = currentActivity?.activityConfig?.disabledPanes
        disabledPanes?.forEach {
            // The words pane stays enabled for ResourceFragment even when its config lists
            // "words".
            if (it == "words" && currentActivity !is ResourceFragment) {
                wordsListMenuItem.isEnabled = false
                wordsListMenuItem.icon.colorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.gray_medium
                    )
                )
            } else if (it == "translate") {
                translateMenuItem.isEnabled = false
                translateMenuItem.icon.colorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.gray_medium
                    )
                )
            } else if (it == "summary") {
                summaryMenuItem.isEnabled = false
                summaryMenuItem.icon.colorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.gray_medium
                    )
                )

            }
        }

    }

    /**
     * Does nothing until a lesson is open; both word-list dialogs share the "fragment_edit_name"
     * tag.
     */
    private fun showWordList() {
        resourceHelper?.let {
            StringListFragment.newInstance(it.id)
                .show(supportFragmentManager, "fragment_edit_name")
        }


    }

    /**
     * Passes the given word with the lesson id, or an empty id when no lesson is open.
     */
    override fun showWordList(word: String) {
        StringListFragment.newInstance(word, resourceHelper?.id ?: "")
            .show(supportFragmentManager, "fragment_edit_name")
    }

    private fun showTranslator() {
        GoogleTranslateFragment().show(supportFragmentManager, "fragment_edit_name")
    }

    /**
     * Showing a dialog after the state is saved throws IllegalStateException; here it is recorded
     * to Crashlytics instead of crashing the screen.
     */
    private fun showVoxyDialog(title: String, message: String?) {
        val dialog = GenericTextDialogFragment()
        val bundle = Bundle().apply {
            putString(GenericTextDialogFragment.KEY_TITLE, title)
            putString(GenericTextDialogFragment.KEY_MESSAGE, message)
        }
        dialog.arguments = bundle

        try {
            dialog.show(supportFragmentManager, "text_dialog")
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchASAException(e))
        }
    }

    /**
     * Both short overloads end in the six-argument version with empty question and word
     * performance.
     */
    override fun finishCurrentActivity(
        correct: Int, incorrect: Int, type: EActivityType
    ) {
        finishCurrentActivity(correct, incorrect, type, ActivityCompleteInfo())
    }

    override fun finishCurrentActivity(
        correct: Int, incorrect: Int, type: EActivityType, extra: ActivityCompleteInfo
    ) {
        finishCurrentActivity(correct, incorrect, type, arrayListOf(), hashMapOf(), extra)
    }

    /**
     * Records one finished activity, then returns to the loading screen. With a lesson open, it
     * appends an RActivity holding the counts inside a Realm transaction, fills extra if
     * resourceHelper has an id, and sends it through dataHelper. After that it greys the menu and
     * swaps the fragments.
     */
    fun finishCurrentActivity(
        correct: Int,
        incorrect: Int,
        type: EActivityType,
        questionPerformance: List<QuestionPerformance>,
        wordPerformance: Map<String, Boolean>,
        extra: ActivityCompleteInfo = ActivityCompleteInfo()
    ) {
        // A second call while the first is still running is dropped.
        if (isActivityFinishing) return
        isActivityFinishing = true

        // Seconds spent in the current activity
        val timeSpentSeconds = ((System.currentTimeMillis() / 1000) - epochStartTime).toInt()
        val activity = RActivity()
        activity.correctAnswers = correct
        activity.totalAnswers = correct + incorrect
        lesson?.let { lesson ->
            if (lesson.activities.isValid) {
                AppController.get().realm.executeTransaction {
                    lesson.activities.add(activity)
                }
            }
            val progressId: Int =
                lesson.lessonProgress?.activityProgresses?.get(lesson.activities.size - 1)?.id ?: 0

            var lessonProgress = lesson.progress
            // One less than lesson.progress, never below zero: progress 3 reports 2, and 0 reports
            // 0.
            lessonProgress = if (lessonProgress <= 0) 0 else lessonProgress - 1
            resourceHelper?.id?.let { rAppId ->
                extra.addData(
                    type,
                    viewModel.latestUnit?.completedLessonsCount ?: 0,
                    lessonProgress,
                    progressId,
                    timeSpentSeconds,
                    correct,
                    correct + incorrect,
                    wordPerformance,
                    questionPerformance,
                    intent.getStringExtra("id"),
                    rAppId,
                    if (lesson.activitySequence.isValid) lesson.activitySequence.size else 0,
                    goalId,
                    currentStartTime,
                    lesson.activityDifficulty
                )
            }
            // The guard is cleared only after sending, so later activities of this lesson can be
            // recorded.
            AppController.get().dataHelper.sendActivityComplete(extra, this)
            isActivityFinishing = false
        }

        /**
         * Disable all menu items until the next activity is shown
         */
        disableAllMenuItems()
        // Without a loading fragment a new one replaces the container. Otherwise the activity is
        // removed, the hidden loading fragment is shown again, and the action bar that the bubble
        // game may have hidden comes back; the bottom bar returns in nextActivity().
        if (loadingFragment == null) {
            showLoading()
        } else {
            currentActivity?.let {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                    .remove(it)
                    .show(loadingFragment!!)
                    .commitAllowingStateLoss()
                supportActionBar?.show()
                hideSystemBars(false)
                setTitle(getString(R.string.app_name))
            }
        }
    }

    /**
     * Swaps back to the loading screen in the same way as finishCurrentActivity, but records
     * nothing and leaves the menu state unchanged.
     */
    override fun simplifiedFinishCurrentActivity() {
        if (loadingFragment == null) {
            showLoading()
        } else {
            currentActivity?.let {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                    .remove(it)
                    .show(loadingFragment!!)
                    .commitAllowingStateLoss()
                supportActionBar?.show()
                hideSystemBars(false)
                setTitle(getString(R.string.app_name))
            }
        }
    }

    /**
     * Applies the flag at once when the toolbar exists; with no toolbar the flag stays set until
     * the next configureMenu call.
     */
    private fun disableAllMenuItems() {
        disableAllMenuItems = true
        mBottomToolbar?.menu?.let { configureMenu(it) }
    }

    /**
     * Builds the word map and question list from the two lists, correct words first. The counts
     * reported are the list sizes. A key found in both lists ends as false, because the incorrect
     * loop runs last: with "cat" in both, the map holds cat=false while the counts are 1 and 1.
     */
    override fun finishCurrentActivity(
        correctWordKeys: ArrayList<VoxyString>,
        incorrectWordKeys: ArrayList<VoxyString>,
        type: EActivityType,
        extra: ActivityCompleteInfo
    ) {
        correctWordKeys.forEach {
            correctStrings.add(it.key)
        }
        val wordPerformanceMap = hashMapOf<String, Boolean>()
        val questionPerformance = arrayListOf<QuestionPerformance>()
        correctWordKeys.forEach {
            wordPerformanceMap[it.key] = true
            questionPerformance.add(QuestionPerformance(it, true))
            correctStrings.add(it.key)
        }
        incorrectWordKeys.forEach {
            wordPerformanceMap[it.key] = false
            questionPerformance.add(QuestionPerformance(it, false))
        }
        finishCurrentActivity(
            correctWordKeys.size,
            incorrectWordKeys.size,
            type,
            questionPerformance,
            wordPerformanceMap,
            extra
        )
    }

    override fun finishCurrentActivity(
        correctWordKeys: ArrayList<VoxyString>,
        incorrectWordKeys: ArrayList<VoxyString>,
        type: EActivityType
    ) {
        finishCurrentActivity(
            correctWordKeys,
            incorrectWordKeys,
            type,
            ActivityCompleteInfo()
        )
    }

    /**
     * Picks the fragment for the type. Reading and listening comprehension share ResourceFragment,
     * with true for listening. Both video types use VideoFragment, and the advanced one passes
     * true. Returns without changing anything when no lesson resource is loaded.
     */
    fun nextActivity(
        nextType: EActivityType
    ) {
        val rAppId = resourceHelper?.id ?: return
        var m: VoxyActivityFragment? = null

        when (nextType) {
            EActivityType.WORDSCRAMBLE -> {
                m = WordScrambleFragment.newInstance(rAppId)
            }

            EActivityType.READING_COMPREHENSION -> m = ResourceFragment.newInstance(false)

            EActivityType.LISTENINGCOMP -> m = ResourceFragment.newInstance(true)

            EActivityType.VOCABQUIZ -> {
                m = QuizActivityFragment.newInstance(rAppId)
            }

            EActivityType.MISSINGWORDS -> {
                m = SpellingActivityFragment.newInstance(rAppId)
            }

            EActivityType.SENTENCE_MIX -> {
                m = SentenceMixFragment.newInstance(rAppId)
            }

            EActivityType.WORDMATCH -> m = WordMatchFragment.newInstance()

            EActivityType.TIMESTAMPQUIZ -> {
                m =
                    VideoFragment.newInstance(
                        (if (!explore) "guide" else "explore"),
                        currentStartTime,
                        false,
                        rAppId
                    )
            }

            EActivityType.TIMESTAMPQUIZ_ADVANCED -> {
                m =
                    VideoFragment.newInstance(
                        if (!explore) "guide" else "explore",
                        currentStartTime,
                        true,
                        rAppId
                    )
            }

            EActivityType.IMAGETAGGER -> {
                m = ImageTaggerFragment.newInstance(rAppId)
            }

            EActivityType.AUDIO_MATCH -> {
                m = AudioMatchFragment.newInstance(rAppId)
            }

            // The bubble game needs the full screen, so both bars are hidden;
            // finishCurrentActivity and nextActivity() bring them back.
            EActivityType.BUBBLEGAME, EActivityType.BUBBLEGAMEDEF -> {
                supportActionBar?.hide()
                mBottomToolbar?.gone()
                m = BubbleGameFragment.newInstance(rAppId)
            }

            EActivityType.MEMORYGAME -> {
                m = MemoryGameFragment.newInstance()
            }
        }
        // The fragment is told the lesson's current progress index as its position.
        lesson?.progress?.let {
            m?.setActivityPosition(it)
        }


        supportFragmentManager.beginTransaction().apply {

            currentActivity?.let { remove(it) }
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            hideSystemBars(false)
            m?.setProgressRequired(true)
            // If the loading fragment is visible it is hidden and the new fragment is added over
            // it, so it can be shown again later. Otherwise the container contents are replaced,
            // and in both cases the fragment is tagged "current" so onCreate can find it after
            // recreation.
            loadingFragment?.let { loadingFragment ->
                if (loadingFragment.isVisible)
                    hide(loadingFragment).add(R.id.vContainer, m!!, "current").commitAllowingStateLoss()
                else
                    replace(R.id.vContainer, m!!, "current").commitAllowingStateLoss()
            }
        }

        currentActivity = m
        // disableAllMenuItems() has normally already used up its flag, so this call enables the
        // menu and then applies the new fragment's disabled panes.
        mBottomToolbar?.menu?.let { configureMenu(it) }
    }

    /**
     * Stamps both start times before the fragment is created, so the video fragment and the later
     * time-spent calculation use this moment. The slug at lesson.progress must exist;
     * onLessonLoadingFinished checks that progress is below the sequence size, and a null slug
     * shows nothing.
     */
    private fun nextActivity() {
        mBottomToolbar?.visible()
        currentStartTime = sdf.format(Date())
        epochStartTime = System.currentTimeMillis() / 1000
        lesson?.let {
            val actString = it.activitySequence[it.progress]
            if (actString != null) {
                nextActivity(EActivityType.getTypeForSlug(actString))
            }
        }
    }

    /**
     * Collects the words marked correct in every stored activity of the lesson. Any exception
     * while reading is recorded and whatever was gathered so far is kept, then loading continues.
     */
    fun startActivityParsing() {
        val stringHistory = arrayListOf<String>()
        try {
            lesson?.activities?.forEach { activity ->
                stringHistory.addAll(activity.wordPerformance.filter { it.correct }
                    .map { it.word }.toList())
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchASAException(e))
        }
        onLessonLoadingFinished(stringHistory)
    }

    /**
     * A progress index equal to or past the sequence size means nothing is left to show. Example:
     * 5 activities with progress 5 shows the toast and finishes. An IllegalStateException while
     * switching fragments ends the screen the same way.
     */
    private fun onLessonLoadingFinished(
        stringHistory: ArrayList<String>
    ) {
        correctStrings = stringHistory
        try {
            lesson?.let { lesson ->
                if (lesson.progress >= lesson.activitySequence.size) {
                    Toast.makeText(
                        appController(), "Something went wrong! Try again!", Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    nextActivity()
                }
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchASAException(e))
            Toast.makeText(
                appController(), "Something went wrong! Try again!", Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * Opens a lesson in explore mode and yields the ids passed during that visit, or null when no
     * result intent comes back. lessonId keeps the id from the last createIntent call.
     */
    class LessonActivityContract :
        ActivityResultContract<String, ArrayList<String>?>() {
        var lessonId: String = ""
        override fun createIntent(context: Context, lessonId: String): Intent {
            val intent = Intent(context, ActivitySequenceActivity::class.java)
            this@LessonActivityContract.lessonId = lessonId
            intent.putExtra("goal", "Explore")
            intent.putExtra("lesson", lessonId)
            intent.putExtra("explore", true)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
            return intent?.getStringArrayListExtra("passedLessonsId")
        }
    }

    /**
     * Every way out, error paths included, returns RESULT_OK with the passed-lesson list, which
     * may be empty.
     */
    override fun finish() {
        val intent = Intent()
        intent.putStringArrayListExtra("passedLessonsId", finishedLessons)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Duplicates are not filtered, so the same id can appear more than once in the result.
     */
    fun lessonFinished(id: String) {
        finishedLessons.add(id)
    }

    /**
     * Five-argument form for callers that have no extra completion data; it passes a fresh
     * ActivityCompleteInfo.
     */
    fun finishCurrentActivity(
        correct: Int,
        incorrect: Int,
        type: EActivityType,
        questionPerformance: List<QuestionPerformance>,
        wordPerformance: Map<String, Boolean>
    ) {
        finishCurrentActivity(
            correct,
            incorrect,
            type,
            questionPerformance,
            wordPerformance,
            ActivityCompleteInfo()
        )
    }


    companion object {
        /**
         * Date, time with milliseconds and a numeric zone offset; Locale.US keeps the digits and
         * format the same on every device locale.
         */
        internal val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)

        /**
         * lessonId may be null, in which case onCreate opens nothing from the extras and the
         * lesson comes only through loadedUnit.
         */
        fun newInstant(
            context: Context,
            unitTitle: String,
            trackId: String,
            lessonId: String?
        ): Intent {
            val intent = Intent(context, ActivitySequenceActivity::class.java)
            intent.putExtra("goal", unitTitle)
            intent.putExtra("id", trackId)
            intent.putExtra("lesson", lessonId)
            return intent
        }
    }

}

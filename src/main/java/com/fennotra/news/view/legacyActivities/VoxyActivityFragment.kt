/*
 * Provides the shared base for quiz-style activity screens. It wraps a subclass-built view in a
 * common layout with a progress bar and, in test mode, a timer header, and reads its content and
 * settings from the hosting activity. activityConfig chooses settings by activity type,
 * difficultyLevel narrows them to the host's difficulty, and getStrings and getDistractors use
 * that level plus the host's strings to build questions. Question state is written to the Bundle,
 * with VoxyString values stored as Gson JSON, and onCreate restores it before onCreateView reads
 * mTest, position and mProgress. A background timer thread counts seconds while continueThread is
 * true.
 */
package com.fennotra.news.view.legacyActivities

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.ToResearchVAFException
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ActivityConfig
import com.fennotra.news.model.DifficultyLevel
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.units.ActivitySequenceActivity
import com.fennotra.news.view.units.vpa.VpaActivity
import java.util.Date
import java.util.Locale

/**
 * Subclasses supply the description, the activity type and the inner view, and onCreateView places
 * that view inside activity_layout.
 */
abstract class VoxyActivityFragment : VoxyFragment() {
    /**
     * Flag shared with the timer thread, which loops only while it is true. startActivityTimer
     * sets it, and the play/pause button and resumeFromParent flip it.
     */
    private var continueThread = false
    /**
     * Last progress passed to any setProgress overload. It is saved as "progress" and reapplied by
     * addProgressBar once the bar exists.
     */
    private var mProgress = 0
    /**
     * When true, onCreateView adds the timer header, and pausing leaves the pause icon in place
     * instead of switching to the play icon.
     */
    var mTest = false
    var vpa = false
    /**
     * When false, the public setProgress(Int) does nothing, so only setProgressFromParent can move
     * the bar.
     */
    var letChildrenControl = true
    /**
     * Epoch milliseconds of the first timer start. 0 means the timer has not started, and later
     * starts keep the original value.
     */
    var currentStartTime: Long = 0
    /**
     * Advanced only by the timer thread, together with minuteCounter. Both survive state save and
     * restore.
     */
    var secondCounter = 0
    var minuteCounter = 0
    /**
     * Identifies the newest timer thread. An older thread exits at its next loop check once it
     * sees it has been replaced.
     */
    @Volatile
    private var timerThread: Thread? = null

    /**
     * The position of this activity
     */
    protected open var position = 0

    /**
     * Override to pass in all IDs
     */
    open val wordIds: ArrayList<String>? = null

    /**
     * Looked up in activity_layout by addProgressBar. It stays null until onCreateView runs, and
     * every use null-checks it.
     */
    protected var progressBar: ProgressBar? = null

    var currentQuestion = 0

    /**
     * Saved as a single JSON string under "currentString".
     */
    protected open var currentString: VoxyString? = null

    /**
     * Persisted with the other question state. strikeCount gives the per-level value it can be
     * compared against.
     */
    protected var strikes = 0

    /**
     * Strings we are testing on
     * Use them to test user input
     */
    protected var testStrings = ArrayList<VoxyString>()

    /**
     * Keys
     */
    var correctKeys = ArrayList<VoxyString>()

    /**
     * Like correctKeys, each element is stored as its own JSON string in a String array.
     */
    var incorrectKeys = ArrayList<VoxyString>()

    //whether the progress bar is shown
    private var mProgressRequired = true

    /**
     * Holds the ids that the user has answered incorrect
     */
    protected var incorrectIds = ArrayList<Int>()

    //holds the question
    protected var questionText: String? = ""

    //this array holds the answer strings
    protected var answerStrings: ArrayList<String>? = ArrayList()
    /**
     * In VPA mode the config comes from the host, which must then be a VpaActivity for the cast to
     * succeed. Otherwise each activity type reads its own field from the cached settings and falls
     * back to the default settings' field only when that one is null. For example, WORDMATCH with
     * settings.wordmatch null returns defaultSettings.wordmatch.
     */
    val activityConfig: ActivityConfig?
        get() {
            if (vpa) {
                //this is for activities in the VPA world
                return (activity as VpaActivity).activityConfig
            } else {
                //get the configured settings, falling back to the defaults
                val settings = Interactors.cacheManager.activityConfig
                val defaultSettings = Interactors.cacheManager.activityConfigDefault
                val version: ActivityConfig?
                when (getActivityType()) {
                    EActivityType.WORDMATCH -> version =
                        if (settings.wordmatch == null) defaultSettings.wordmatch else settings.wordmatch
                    EActivityType.VOCABQUIZ -> version =
                        if (settings.flashcard == null) defaultSettings.flashcard else settings.flashcard
                    EActivityType.MISSINGWORDS -> version =
                        if (settings.missingwords == null) defaultSettings.missingwords else settings.missingwords
                    EActivityType.READING_COMPREHENSION -> version =
                        if (settings.quiz == null) defaultSettings.quiz else settings.quiz
                    EActivityType.MEMORYGAME -> version =
                        if (settings.memorygame == null) defaultSettings.memorygame else settings.memorygame
                    EActivityType.SENTENCE_MIX -> version =
                        if (settings.sentencejumble == null) defaultSettings.sentencejumble else settings.sentencejumble
                    EActivityType.WORDSCRAMBLE -> version =
                        if (settings.wordscramble == null) defaultSettings.wordscramble else settings.wordscramble
                    EActivityType.AUDIO_MATCH -> version =
                        if (settings.audiowordmatch == null) defaultSettings.audiowordmatch else settings.audiowordmatch
                    EActivityType.LISTENINGCOMP -> version =
                        if (settings.listeningcomprehension == null) defaultSettings.listeningcomprehension else settings.listeningcomprehension
                    EActivityType.BUBBLEGAME -> version =
                        if (settings.bubblegame == null) defaultSettings.bubblegame else settings.bubblegame
                    // BUBBLEGAMEDEF reads the same bubblegame field as BUBBLEGAME. Any type not
                    // listed here falls through to imagetagger.
                    EActivityType.BUBBLEGAMEDEF -> version =
                        if (settings.bubblegame == null) defaultSettings.bubblegame else settings.bubblegame
                    EActivityType.TIMESTAMPQUIZ_ADVANCED -> version =
                        if (settings.timestampquizAdvanced == null) defaultSettings.timestampquizAdvanced else settings.timestampquizAdvanced
                    else -> version =
                        if (settings.imagetagger == null) defaultSettings.imagetagger else settings.imagetagger
                }
                // Can still be null when both the cached and the default field are null, which is
                // why callers use safe calls.
                return version
            }
        }
    /**
     * When no activity is attached, the safe cast yields null and the result is "easy".
     */
    val difficulty: String
        get() {
            val handler = activity as ActivityHandler?
            return handler?.difficulty ?: "easy"
        }
    /**
     * Asks the config's difficultyLevels for the merged level matching difficulty. If the config,
     * its levels or the lookup is null, the result is built by merging two fresh DifficultyLevel
     * objects, so the result is never null.
     */
    val difficultyLevel: DifficultyLevel
        get() {
            val stringsPerQuestion = activityConfig
            val temp = stringsPerQuestion?.difficultyLevels?.getMerged(
                difficulty
            )
            if (temp != null) {
                return temp
            }
            return DifficultyLevel.mergeWithDefault(DifficultyLevel(), DifficultyLevel())
        }

    //returns the body string
    val body: String
        get() {
            // Returns an empty string while detached. title and audio follow the same safe-cast
            // pattern, with audio giving null instead.
            val handler = activity as ActivityHandler?
            return handler?.body ?: ""
        }

    //get the title from the handler interface
    val title: String
        get() {
            val handler = activity as ActivityHandler?
            return handler?.resourceTitle ?: ""
        }

    val audio: String?
        get() {
            val handler = activity as ActivityHandler?
            return handler?.audio
        }

    /**
     * Null while detached or when the host has no helper.
     */
    val resourceHelper: ResourceHelperRx?
        get() {
            val handler = activity as ActivityHandler?
            return handler?.resourceHelper
        }

    //get the correct ids
    private val correctStrings: ArrayList<String>
        get() = (activity as ActivityHandler).correctStrings

    //get all strings
    val allStrings: MutableList<VoxyString>
        get() = (activity as ActivityHandler).allStrings as MutableList<VoxyString>
    /**
     * Unlike the getters above, this one and correctStrings and allStrings cast to a non-null
     * ActivityHandler, so calling them while detached throws.
     */
    val quizzes: List<Quiz>
        get() = (activity as ActivityHandler).quizzes

    //all strings that may serve as distractors
    private val allPossibleDistractors: MutableList<VoxyString>
        /**
         * toMutableList returns a new list, so shuffling it in getDistractors does not reorder the
         * host's allStrings.
         */
        private get() = (activity as ActivityHandler).allStrings.toMutableList()

    /**
     * Each activity level only uses some distractor criteria.
     * Grab that here as a list
     */
    private val distractorTypes: ArrayList<String>?
        private get() = difficultyLevel.distractorCriteria

    /**
     *
     * @return The number of distractors per question
     */
    val distractorCount: Int?
        get() {
            // One distractor is expected per criterion. For example, criteria ["synonym",
            // "random"] give a count of 2, and a null criteria list gives null.
            val distractorList = distractorTypes
            return distractorList?.size
        }
    /**
     * Returns 1 for a standalone activity and the level's strikes inside a sequence.
     * requireActivity throws if the fragment is detached.
     */
    val strikeCount: Int
        get() = if (requireActivity() !is ActivitySequenceActivity) {
            //if they're not in the queue they're just doing one activity
            1
        } else difficultyLevel.strikes

    abstract fun getActivityDescription(context: Context): String
    abstract fun getActivityType(): EActivityType

    /**
     * A subclass should create the view
     */
    abstract fun getActivityView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    fun setActivityPosition(position: Int) {
        this.position = position
    }

    /**
     * Sets whether the progress bar is shown
     * @param req true if the progress bar is required, false if not
     */
    fun setProgressRequired(req: Boolean) {
        mProgressRequired = req
    }

    /**
     * The bar first shows position, is then hidden if not required, and finally animates to
     * mProgress, so progress restored from the Bundle reappears.
     */
    private fun addProgressBar(v: View) {
        progressBar = v.findViewById(R.id.activity_progress)
        progressBar?.progress = position
        hideProgress(!mProgressRequired)
        setProgressFromParent(mProgress)
    }

    /**
     * Steps run in order: inflate the shared layout, add the timer only in test mode, set the
     * title, wire the progress bar, then insert the subclass view at index 0 of
     * activityLayoutContainer, making it the first child drawn.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.activity_layout, container, false)
        if (mTest) {
            // addTimer is called only here and only when mTest is true, so its layout choice
            // resolves to activity_timer_test.
            addTimer(v)
        }
        requireActivity().title = title
        addProgressBar(v)
        val vs = getActivityView(inflater, container, savedInstanceState)
        // This local shadows the container parameter that was passed to getActivityView.
        val container = v.findViewById<RelativeLayout>(R.id.activityLayoutContainer)
        container.addView(vs, 0)
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance is kept across configuration changes, and onCreate restores the
        // Bundle only when the system provides one.
        retainInstance = true
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    /**
     * Inflates the timer header and fixes its height at 48dp converted to pixels (96 px at density
     * 2.0). One click listener is shared by both buttons. The header is inserted as the root's
     * first child, and then timerWrapper is looked up.
     */
    private fun addTimer(v: View) {
        val layout = if (mTest) R.layout.activity_timer_test else R.layout.activity_timer
        val inflater = v.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The root must be a ViewGroup. The header is inflated unattached and added explicitly at
        // index 0 below.
        val timerHeader = inflater.inflate(layout, v as ViewGroup, false)
        val dps = 48
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dps.toFloat(), resources.displayMetrics
        )
        timerHeader.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            px.toInt()
        )
        val timerButton = timerHeader.findViewById<View>(R.id.timerButton)
        val timerPlayPauseButton = timerHeader.findViewById<View>(R.id.timerPlayPauseButton)
        // A tap on the timer button hides that button, reveals timerWrapper and starts counting.
        // Any other view using this listener, namely the play/pause button, toggles the running
        // state.
        val listener = View.OnClickListener { v ->
            if (v.id == R.id.timerButton) {
                //change things
                gone(v)
                if (timerWrapper != null) {
                    visible(
                        timerWrapper!!
                    )
                }
                startActivityTimer()
            } else {
                // The run block flips continueThread and yields the new value. False means paused,
                // and the running thread exits at its next check. True starts a new thread and
                // shows the pause icon.
                if (!run {
                        continueThread = continueThread.xor(true)
                        continueThread
                    }) {
                    // In test mode the icon is not changed on pause, but it is still set to pause
                    // on resume.
                    if (!mTest) {
                        val pauseButton = v as ImageButton
                        pauseButton.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.timer_play_state
                            )
                        )
                    }
                } else {
                    startActivityTimer()
                    val pauseButton = v as ImageButton
                    pauseButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.timer_pause_state
                        )
                    )
                }
            }
        }
        timerButton.setOnClickListener(listener)
        timerPlayPauseButton.setOnClickListener(listener)
        v.addView(timerHeader, 0)
        // The lookup runs after the header is attached, so ids inside the header are reachable
        // from the root.
        timerWrapper = v.findViewById(R.id.timerWrapper)
        // On a first creation addProgressBar has not run yet, so progressBar is null here and only
        // mProgress is reassigned.
        setProgress(mProgress)
    }

    /**
     * Uses the same toggle as the play/pause button. If the timer is already running, this call
     * pauses it instead. For example, false becomes true and starts a thread, while true becomes
     * false and stops it.
     */
    fun resumeFromParent() {
        if (!run {
                continueThread = continueThread.xor(true)
                continueThread
            }) {

            //don't run
        } else {
            startActivityTimer()
        }
    }

    /**
     * This is here in case the parent wants to regain control from a child
     * We can then call setProgressFromParent
     */
    fun setProgress(_progress: Int) {
        if (letChildrenControl) {
            setProgress(_progress, true)
        }
    }

    /**
     * Bypasses letChildrenControl so the parent can always set progress.
     */
    fun setProgressFromParent(_progress: Int) {
        setProgress(_progress, true)
    }

    /**
     * Shows or hides the progress bar
     * @param hide true to hide the progress bar
     */
    fun hideProgress(hide: Boolean) {
        // Does nothing while progressBar is null.
        if (hide) {
            progressBar?.let {
                gone(it)
            }
        } else {
            progressBar?.let {
                visible(it)
            }
        }
    }

    /**
     * See if we can animate the progress
     */
    private fun setProgress(_progress: Int, animate: Boolean) {
        // Stored even without a bar so addProgressBar can apply the value later.
        mProgress = _progress
        if (progressBar != null) {
            if (animate) {
                // With a single target value, ObjectAnimator reads the current progress as the
                // start and animates through the bar's progress setter.
                val animation = ObjectAnimator.ofInt(
                    progressBar, "progress",
                    _progress
                )
                animation.start()
            } else progressBar?.progress = _progress
        }
    }

    /**
     * Set in addTimer and made visible when the timer button is tapped.
     */
    private var timerWrapper: View? = null
    /**
     * Sets the run flag, records the start time only once, then launches a new counting thread.
     */
    private fun startActivityTimer() {
        continueThread = true
        if (currentStartTime == 0L) {
            currentStartTime = System.currentTimeMillis()
        }
        // Every call starts a new thread. It ticks about once a second and ends when
        // continueThread is false or a newer thread has replaced it at its next check.
        timerThread = Thread {
            while (continueThread && timerThread === Thread.currentThread()) {
                val time = Date().time
                // currentStartTime never advances, so once one second has passed since the first
                // start, every pass adds a second. Right after a fresh start the first pass adds
                // nothing. After a restore with an old start time, counting begins immediately.
                if (time - currentStartTime > 1000) {
                    secondCounter++
                    //making assumptions here
                    if (secondCounter > 59) {
                        secondCounter = 0
                        if (minuteCounter < 59) {
                            minuteCounter++
                        } else {
                            continueThread = false
                        }
                    }
                }
                // An interrupted or failed sleep is reported to Crashlytics wrapped in
                // ToResearchVAFException, and the loop carries on.
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                    FirebaseCrashlytics
                        .getInstance()
                        .recordException(ToResearchVAFException(e))
                }
            }
        }
        timerThread?.start()
    }

    /**
     * Get the VoxyString phrases we are working with, using the difficulty level's default count
     * @param requireDefinitions
     * @return
     */
    fun getStrings(requireDefinitions: Boolean): ArrayList<VoxyString> {
        //if they didn't set a count, give them the default
        return getStrings(difficultyLevel.stringsToShow, requireDefinitions, null)
    }

    /**
     * Get VoxyString phrases by count with POS.
     * POS is a String[] of parts of speech
     * @param count
     * @param requireDefinitions
     * @param posList
     * @return
     */
    fun getStrings(
        count: Int,
        requireDefinitions: Boolean,
        posList: Array<String>?
    ): ArrayList<VoxyString> {
        // A null posList means any part of speech is accepted.
        var pos: List<String?>? = null
        if (posList != null) {
            pos = listOf(*posList)
        }

        //generate a strings map
        val strings = ArrayList<VoxyString>()
        val probablies = allStrings

        //prefer strings that aren't correct answers first
        var i = 0
        // The first pass skips keys listed in correctStrings, strings with the wrong part of
        // speech, duplicates, and strings that fail the definition check.
        while (i < probablies.size && strings.size < count) {
            if (correctStrings.contains(probablies[i].key)) {
                //don't use words they need to know
            } else if (pos != null && !pos.contains(probablies[i].pos)) {
                //don't use the wrong pos
            } else if (strings.contains(probablies[i])) {
                //don't use duplicates
            } else {
                if (requireDefHelper(requireDefinitions, probablies[i])) {
                    strings.add(probablies[i])
                }
            }
            i++
        }
        // The second pass lets correct-answer strings fill the remainder with the same other
        // filters. For example, with count 5 and only 3 strings accepted in the first pass, it
        // rescans from the start, skips those 3 as duplicates, and adds up to 2 more.
        if (strings.size < count) {
            i = 0
            while (i < probablies.size && strings.size < count) {
                if (pos != null && !pos.contains(probablies[i].pos)) {
                    //don't use the wrong pos
                } else if (strings.contains(probablies[i])) {
                    //don't use duplicates
                } else {
                    if (requireDefHelper(requireDefinitions, probablies[i])) {
                        strings.add(probablies[i])
                    }
                }
                i++
            }
        }

        //sort based on occurrence in the body
        val fragment = this
        // Orders by the first position of each lowercased text in body. A text that is not found
        // gets -1 and sorts ahead of found ones, and a null text compares as equal.
        strings.sortWith { a: VoxyString, b: VoxyString ->
            //sort them as they are in the article
            val fa = a.text?.lowercase(Locale.ROOT)
            val aIndex = fa?.let { fragment.body.indexOf(it, ignoreCase = false) }
            val fb = b.text?.lowercase(Locale.ROOT)
            val bIndex = fb?.let { fragment.body.indexOf(it, ignoreCase = false) }
            if (aIndex != null && bIndex != null) {
                aIndex - bIndex
            } else {
                0
            }
        }
        return strings
    }

    /**
     * Rejects a string only when definitions are required and its definition is null or empty.
     */
    private fun requireDefHelper(
        requireDefinitions: Boolean,
        probable: VoxyString
    ): Boolean {
        if (requireDefinitions) {
            //they require a definition
            if ((probable.definition == null) || (probable.definition?.length == 0)) {
                //must have a definition
                return false
            }
        }
        return true
    }

    /**
     * Fills up to distractorCount items in three stages. Each criterion adds at most one item,
     * either from the correct string's distractors of that type or, for "random", from shuffled
     * host strings. Any shortfall is padded from correct.distractors.all, then from other strings'
     * distractor lists. The result is empty when distractorCount is null, and it can still come
     * back short.
     */
    open fun getDistractors(
        correct: VoxyString,
        testStrings: ArrayList<VoxyString>
    ): MutableList<DistractorItem> {
        val distractorTypeString = distractorTypes
        val distractors = ArrayList<DistractorItem>()
        val distractorCountOrNull = distractorCount
        if (distractorCountOrNull != null) {
            val distractorCount = distractorCountOrNull.toInt()
            //first, grab based on type
            if (distractorTypeString != null) {
                for (type in distractorTypeString) {
                    if (type != "random") {
                        val list = correct.distractors.getByType(type)
                        for (i in 0 until list.size) {
                            // The break ends the criterion after its first new item. Duplicates
                            // are detected with DistractorItem equality.
                            if (distractors.size < distractorCount && !distractors.contains(list[i])) {
                                distractors.add(list[i])
                                break
                            }
                        }
                    } else {
                        //extract all strings for pure random distractors
                        val probables = allPossibleDistractors
                        // The shuffle is applied to a fresh copy each time, so repeated "random"
                        // criteria draw in different orders.
                        VoxyString.shuffle(probables)
                        for (probable in probables) {
                            if (!testStrings.contains(probable)) {
                                // The text list is rebuilt for every candidate, so a random string
                                // whose text matches an existing distractor's text is skipped.
                                val printCheck: MutableList<String?> = ArrayList(
                                    distractors.size
                                )
                                //check the strings
                                for (distractor in distractors) {
                                    printCheck.add(distractor.text)
                                }
                                if (!printCheck.contains(probable.text)) {
                                    //if it's not correct
                                    if (correct != probable) {
                                        if (distractors.size < distractorCount) {
                                            val item = DistractorItem()
                                            item.text = probable.text
                                            distractors.add(item)
                                            // Only one random item is added per "random"
                                            // criterion.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (distractors.size < distractorCount) {
                //pad the array if you need to
                for (i in correct.distractors.all) {
                    if (!distractors.contains(i)) {
                        distractors.add(i)
                        if (distractors.size >= distractorCount) {
                            break
                        }
                    }
                }
            }
            // As the last resort, the first not-yet-used distractor is taken from each other
            // string in shuffled order, at most one per string, until the count is reached.
            if (distractors.size < distractorCount) {
                //still need filler
                val probables = allPossibleDistractors
                VoxyString.shuffle(probables)
                for (probable in probables) {
                    if (correct != probable) {
                        for (i in probable.distractors.all) {
                            if (!distractors.contains(i)) {
                                distractors.add(i)
                                break
                            }
                        }
                    }
                    if (distractors.size >= distractorCount) {
                        break
                    }
                }
            }
        }
        return distractors
    }

    /**
     * Keys written here must match those read in restoreState. continueThread is not saved, so a
     * restored timer stays stopped until it is started again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("position", position)
        outState.putInt("currentQuestion", currentQuestion)
        outState.putInt("progress", mProgress)
        outState.putInt("strikes", strikes)
        val gson = Gson()
        outState.putBoolean("test", mTest)
        outState.putBoolean("letChildrenControl", letChildrenControl)
        outState.putString(
            "currentString", gson.toJson(
                currentString,
                VoxyString::class.java
            )
        )
        outState.putLong("currentStartTime", currentStartTime)
        outState.putIntegerArrayList("incorrectIds", incorrectIds)
        outState.putString("questionText", questionText)
        outState.putStringArrayList("answerStrings", answerStrings)
        outState.putInt("minuteCounter", minuteCounter)
        outState.putInt("secondCounter", secondCounter)
        //arrays
        var i: Int
        // Each VoxyString in testStrings, correctKeys and incorrectKeys becomes its own JSON
        // string, because a Bundle stores the list as a String array.
        i = 0
        var length = testStrings.size
        val arr = arrayOfNulls<String>(length)
        while (i < length) {
            arr[i] = gson.toJson(
                testStrings[i],
                VoxyString::class.java
            )
            i++
        }
        outState.putStringArray("testStrings", arr)
        i = 0
        length = correctKeys.size
        val arr2 = arrayOfNulls<String>(length)
        while (i < length) {
            arr2[i] = gson.toJson(
                correctKeys[i],
                VoxyString::class.java
            )
            i++
        }
        outState.putStringArray("correctKeys", arr2)
        i = 0
        length = incorrectKeys.size
        val arr3 = arrayOfNulls<String>(length)
        while (i < length) {
            arr3[i] = gson.toJson(
                incorrectKeys[i],
                VoxyString::class.java
            )
            i++
        }
        outState.putStringArray("incorrectKeys", arr3)
        super.onSaveInstanceState(outState)
    }

    /**
     * This will get the state if we are coming back to the fragment
     * @param state
     */
    private fun restoreState(state: Bundle?) {
        // Called only from onCreate. Restored list entries are appended to testStrings,
        // correctKeys and incorrectKeys rather than replacing them.
        if (state != null) {
            minuteCounter = state.getInt("minuteCounter")
            secondCounter = state.getInt("secondCounter")
            mTest = state.getBoolean("test")
            letChildrenControl = state.getBoolean("letChildrenControl")
            position = state.getInt("position")
            currentQuestion = state.getInt("currentQuestion")
            mProgress = state.getInt("progress")
            strikes = state.getInt("strikes")
            val gson = Gson()
            currentString = gson.fromJson(
                state.getString("currentString"),
                VoxyString::class.java
            )
            currentStartTime = state.getLong("currentStartTime")
            questionText = state.getString("questionText")
            // A missing key gives null here, which is why answerStrings is nullable.
            answerStrings = state.getStringArrayList("answerStrings")
            val arr = state.getStringArray("testStrings")
            if (arr != null) {
                for (a in arr) {
                    testStrings.add(
                        gson.fromJson(
                            a,
                            VoxyString::class.java
                        )
                    )
                }
            }
            val arr2 = state.getStringArray("correctKeys")
            if (arr2 != null) {
                for (a in arr2) {
                    correctKeys.add(
                        gson.fromJson(
                            a,
                            VoxyString::class.java
                        )
                    )
                }
            }
            val arr3 = state.getStringArray("incorrectKeys")
            if (arr3 != null) {
                for (a in arr3) {
                    incorrectKeys.add(
                        gson.fromJson(
                            a,
                            VoxyString::class.java
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Finds the index of a keyword in the body, ignoring case,
         * preferring matches that stand as a whole word
         * @param oldBody
         * @param oldKeyword
         * @return the index of the keyword, or -1 if it isn't found
         */
        fun getIndexForKeyword(oldBody: StringBuilder, oldKeyword: String): Int {
            // Lowercases both strings and tries the keyword after a space and followed by a space,
            // comma, period, "!", "?" or a double quote, then after a quote. Adding 1 moves the
            // index past the prefix character. For example, with "i like cats." and "cats", "
            // cats." is found at 6, so the result is 7.
            var keywordIndex: Int
            val body = StringBuilder(oldBody.toString().lowercase())
            val keyword = oldKeyword.lowercase()
            //indexOf returns -1 for unknown, 0 for first word, at least 1 otherwise
            keywordIndex = body.indexOf(" " + keyword + " ") + 1
            if (keywordIndex < 1) {
                keywordIndex = body.indexOf(" " + keyword + ",") + 1
            }
            if (keywordIndex < 1) {
                keywordIndex = body.indexOf(" " + keyword + ".") + 1
            }
            if (keywordIndex < 1) {
                keywordIndex = body.indexOf(" " + keyword + "!") + 1
            }
            if (keywordIndex < 1) {
                keywordIndex = body.indexOf(" " + keyword + "?") + 1
            }
            if (keywordIndex < 1) {
                keywordIndex = body.indexOf(" " + keyword + "\"") + 1
            }
            if (keywordIndex < 1) {
                //begins with quote and double has to be second
                keywordIndex = body.indexOf("\"" + keyword) + 1
            }

            //these go in the second round
            if (keywordIndex < 2) {
                // Runs when the first round gave less than 2, which includes a quote match at body
                // index 0. Adding 2 skips the two line-break characters, and a miss becomes -1.
                keywordIndex = body.indexOf("\r\n" + keyword) + 2
                if (keywordIndex < 2) {
                    //it doesn't exist
                    keywordIndex = -1
                }
            }
            // The final fallback is a plain substring search, so it can match inside a longer
            // word. For example, "cat" in "concatenate" gives 3, a keyword at the very start gives
            // 0, and an absent keyword gives -1.
            if (keywordIndex < 1) {
                //still nothing
                keywordIndex = -1

                //if it's at the beginning of the body
                if (body.indexOf(keyword) == 0) {
                    //it does exist, it's just at the beginning
                    keywordIndex = 0
                } else {
                    keywordIndex = body.indexOf(keyword)
                }
            }
            return keywordIndex
        }
    }
}

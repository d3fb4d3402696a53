/*
 * Runs a timed word-recognition game: the current word's audio plays, its text and its distractors
 * float as bubbles, and the player scores by tapping the bubble that matches. Control flows from
 * createNextQuestion to the media player reaching STATE_READY, then to generateBubbles and each
 * bubble's first layout, and finally to a DELAYED_ROUND_START message on mTimerHandler. That
 * message starts the round timer, the timer that periodically dismisses wrong bubbles, and the
 * progress bar, whose top margin sweeps down the container. A correct tap, real or simulated three
 * seconds after time runs out, reaches scoreRound, which records a WordPopAnswer and posts
 * DELAYED_ROUND_END to build the next question; after the last string, BubbleGamePostDialog lists
 * the answers. Pausing saves the remaining time and the bar's position and colour, and resuming
 * restarts from them.
 */
package com.fennotra.news.view.legacyActivities

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.media3.common.Player

import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.VoxyString
import com.fennotra.news.model.WordPopAnswer
import com.fennotra.news.view.custom.CountingLabel
import com.fennotra.news.view.custom.bubbles.BubbleContainerLayout
import com.fennotra.news.view.custom.bubbles.BubbleToast
import com.fennotra.news.view.custom.bubbles.BubbleView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Listens for bubble dismiss and present animations, post-dialog buttons and player state changes,
 * and all of them feed back into the round flow below.
 */
class BubbleGameFragment : VoxyActivityFragment(), BubbleView.OnAnimationFinishedListener, BubbleGamePostDialog.OnPostDialogEventListener, Player.Listener {

    /**
     * Formats the start and end times stored in each WordPopAnswer; onViewCreated passes it to
     * Utility.setTimeZone before any round is scored.
     */
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    /**
     * Wall-clock millis when ROUND_OVER is due, set by restartRoundTimer; 0 means no round timer
     * has started for the current question.
     */
    private var mRoundEnd: Long = 0
    /**
     * Round time left when the fragment was paused; -1 means nothing is saved and the next round
     * start uses the full round length.
     */
    private var mRemainingTime: Long = -1
    /**
     * Set once the answer is chosen, so later taps on any bubble in the same round are ignored.
     */
    private var mCorrect: Boolean = false
    /**
     * Screen rects of the bubbles placed so far; besides preventing overlap, its size tells when
     * every bubble is placed and the round may start.
     */
    val mUsedRects: ArrayList<Rect> = ArrayList()
    /**
     * Texts of the bubbles still in play this round, with the answer last; null between rounds,
     * and non-null at createNextQuestion means a round is being restored rather than begun.
     */
    var mButtonTextList: ArrayList<String?>? = null
    /**
     * Wrong texts tapped this round; it lowers the score and is handed to both the string and its
     * WordPopAnswer.
     */
    private var mChosenDistractors: ArrayList<String>? = null
    private var mAnswers = ArrayList<WordPopAnswer>()
    private var mFinishedDialogShown: Boolean = false
    /**
     * Colour and bar position as a fraction of container height, saved in pauseActivity so a
     * restored round can redraw the bar.
     */
    private var mRestartBackgroundColor: Int? = null
    private var mRestartProgressMarginPercentage: Float = 0.toFloat()
    /**
     * The running bar animation; replaced by each startProgress, and ended rather than cancelled
     * so its listeners apply final values.
     */
    private var mProgressAnimation: Animator? = null
    private var mCurrentScore: Int = 0
    /**
     * Last values written by the bar animators; stopProgress uses them to freeze the bar where it
     * was.
     */
    private var mLastProgressBackgroundColor: Int? = null
    private var mLastProgressMargin: Int? = null
    /**
     * Start of the current round in millis; scoreRound measures the time taken from here.
     */
    private var mRoundStart: Long = 0
    /**
     * Stops the onResume that follows view creation from restarting a round that the layout
     * listener is about to start.
     */
    private var mDoNotResume: Boolean = false
    private val mRand = Random()
    /**
     * Bubble colour index for the question; -1 asks createNextQuestion to pick a new one, so a
     * restored round keeps its colour.
     */
    private var mRoundColor = -1
    private var mSoundPool: SoundPool? = null
    /**
     * Maps the sound constants below to SoundPool sample ids.
     */
    private var mSoundMap: HashMap<Int, Int>? = null
    /**
     * True once bubbles exist for the current question, so repeated STATE_READY callbacks do not
     * rebuild them.
     */
    private var isGenerated: Boolean = false
    private val mWordIds = ArrayList<String>()

    private var mediaPlayer: Player? = null
    lateinit var mFloatingContainer: BubbleContainerLayout
    lateinit var mCountingLabel: CountingLabel
    lateinit var mProgressSpinner: ProgressBar
    lateinit var mProgressBar: View
    lateinit var mBubbleToast: BubbleToast
    private var audioButton: ImageButton? = null

    /**
     * Every round timer is a message on this main-thread handler, so haltAllTimers can clear them
     * all by their what codes.
     */
    val mTimerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                ROUND_OVER -> roundTimerFired()
                DISMISS_WRONG_ANSWER -> dismissTimerFired()
                SELECT_CORRECT_ANSWER -> extraDurationTimerFired()
                // With no saved time, a fresh round starts at full length; otherwise the timer and
                // bar continue from the saved remaining time.
                DELAYED_ROUND_START -> if (mRemainingTime <= 0) {
                    mRoundStart = Date().time
                    startRoundTimer()
                    startProgress()
                } else {
                    restartRoundTimer(mRemainingTime)
                    // The colour shift is held back to the end only when the saved colour is still
                    // the bubble_progress_start colour; otherwise it spans the whole remaining
                    // time.
                    startProgress(mRemainingTime, mRestartBackgroundColor,
                            mRestartBackgroundColor == ContextCompat.getColor(requireActivity(), R.color.bubble_progress_start))
                }
                // Clearing the colour makes createNextQuestion draw a new one for the next
                // question.
                DELAYED_ROUND_END -> {
                    mRoundColor = -1
                    createNextQuestion()
                }
            }
        }
    }

    // region Fragment
    override val wordIds get() = mWordIds
    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_wordpop_description)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reattach the listener to a dialog restored from saved state
        if (savedInstanceState != null) {
            val pdf = requireActivity().supportFragmentManager.findFragmentByTag("dialog") as BubbleGamePostDialog?
            pdf?.setPostDialogEventListener(this)
        }
    }

    override fun onDestroy() {
        destroyMediaPlayer()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pauseActivity()
    }

    override fun onResume() {
        super.onResume()

        // pauseActivity has saved the timing only if a pause happened, and mDoNotResume is cleared
        // so only the first resume is skipped.
        if (!mDoNotResume)
            resumeActivity()

        mDoNotResume = false
    }

    override fun onStop() {
        super.onStop()
        stopActivity()
    }

    override fun getActivityView(inflater: LayoutInflater,
                                 container: ViewGroup?,
                                 savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.bubble_game, container, false)
        mFloatingContainer = rootView.findViewById(R.id.floatingContainer)
        // layoutBubble places bubbles with left and top margins in pixels, so the container is
        // kept left-to-right whatever the locale.
        mFloatingContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR

        mCountingLabel = rootView.findViewById(R.id.countingLabel)
        mProgressSpinner = rootView.findViewById(R.id.progressSpinner)
        mProgressBar = rootView.findViewById(R.id.progress)
        mBubbleToast = rootView.findViewById(R.id.bubbleToast)

        // Keep progress hidden when restored from saved state
        if (savedInstanceState != null) {
            mProgressBar.visibility = View.INVISIBLE
        }

        this.audioButton = rootView.findViewById(R.id.audioButton)
        // The button is disabled until the player is ready, and replays the same prepared item.
        this.audioButton?.setOnClickListener {
            mediaPlayer?.play()
        }

        return rootView
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // The test strings must be ready before the layout listener calls createNextQuestion.
        testStrings = getStrings(true)

        Utility.setTimeZone(mDateFormat)

        // Don't allow the first onResume() after view creation to restart progress
        mDoNotResume = true

        mCountingLabel.setCount(mCurrentScore)
        setupSoundPool()

        // Bubble placement needs the container's real size, so the first question waits for a
        // layout pass with a positive height and then detaches the listener.
        mFloatingContainer.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        if (mFloatingContainer.measuredHeight <= 0)
                            return

                        createNextQuestion()
                        mFloatingContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    }
                })

    }
    // endregion

    override fun getActivityType() = Vars.EActivityType.BUBBLEGAME

    // region Bubble Clicks
    private fun removeAllIncorrectBubbles() {
        // Bubbles are collected in one pass and dismissed in a second, since dismissal ends with
        // onDismissAnimationFinished removing the view from this container.
        val removeList = ArrayList<BubbleView>()

        for (i in 0 until mFloatingContainer.childCount) {
            val bubble = mFloatingContainer.getChildAt(i) as BubbleView

            if (!bubble.isCorrect) {
                removeList.add(bubble)
            }
        }

        for (b in removeList) {
            dismissBubble(b)
        }
    }

    /**
     * Removes at most one bubble per call, the first wrong one that reports itself dismissable; if
     * none qualifies, nothing happens but the dismiss timer is still rescheduled by its caller.
     */
    private fun removeIncorrectBubble() {
        for (i in 0 until mFloatingContainer.childCount) {
            val bubble = mFloatingContainer.getChildAt(i) as BubbleView

            if (!bubble.isCorrect && bubble.isDismissable()) {
                playDismiss()
                dismissBubble(bubble)
                break
            }
        }
    }

    /**
     * Dropping the text also shrinks mButtonTextList, which startDismissTimer reads to stop
     * dismissing once only the answer remains.
     */
    private fun dismissBubble(b: BubbleView) {
        removeTextFromBubbleList(b.text.toString())
        b.dismiss()
    }

    private fun removeTextFromBubbleList(bubbleText: String) {
        // Removes only the first matching text, so a duplicate text would keep one entry.
        mButtonTextList?.remove(bubbleText)
    }

    /**
     * Used when time runs out: clicking the correct bubble runs the same path as a real correct
     * tap, including scoring.
     */
    private fun fakeCorrectClick() {
        for (i in 0 until mFloatingContainer.childCount) {
            val bubble = mFloatingContainer.getChildAt(i) as BubbleView

            if (bubble.isCorrect) {
                bubble.performClick()
                break
            }
        }
    }
    // endregion

    // region Bubble Generation
    private fun generateBubbles() {

        // STATE_READY can arrive again after the audio is rewound, and this guard keeps the placed
        // bubbles.
        if (isGenerated)
            return

        isGenerated = true
        mFloatingContainer.removeAllViews()
        mUsedRects.clear()

        // mRoundColor is 0 to 3, so 3 and any other value fall to turquoise.
        val bubbleDrawable = when (mRoundColor) {
            COLOR_BLUE -> ContextCompat.getDrawable(requireActivity(), R.drawable.bubble_blue)
            COLOR_GREEN -> ContextCompat.getDrawable(requireActivity(), R.drawable.bubble_green)
            COLOR_RED -> ContextCompat.getDrawable(requireActivity(), R.drawable.bubble_redpink)
            else -> ContextCompat.getDrawable(requireActivity(), R.drawable.bubble_turquoise)
        }


        for (bubbleText in mButtonTextList.orEmpty()) {
            val bubble = generateBubble(bubbleText, bubbleDrawable)
            mFloatingContainer.addView(bubble)
        }
    }

    private fun generateBubble(text: String?, bubbleDrawable: Drawable?): BubbleView {
        val bubble = BubbleView(requireActivity())
        bubble.text = text
        bubble.background = bubbleDrawable
        bubble.mParentHeight = mFloatingContainer.height
        bubble.mParentWidth = mFloatingContainer.width
        val currString = currentString
        // Exact text match with the current string; a null text on either side leaves the bubble
        // marked wrong.
        bubble.isCorrect = currString?.text?.let { text?.compareTo(it) } == 0
        bubble.onAnimationFinishedListener = this
        bubble.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // 10dp converted to pixels, for example 20px at a display density of 2.0.
        val textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
        bubble.setPadding(textPadding, textPadding, textPadding, textPadding)

        bubble.setOnClickListener {
            bubble.stopWander()

            // After the answer is chosen, taps only stop the bubble's wandering.
            if (!mCorrect) {
                if (bubble.isCorrect) {
                    handleCorrectBubbleClick(bubble)
                } else {
                    handleWrongBubbleClick(bubble)
                }

                strikes += 1
            }
        }

        bubble.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        if (bubble.measuredWidth <= 0)
                            return

                        layoutBubble(bubble)

                        // Start the round once every bubble has been placed
                        val bubbleTexts = mButtonTextList
                        if (bubbleTexts != null && mUsedRects.size >= bubbleTexts.size) {
                            // Only the layout pass that brings the placed count up to the number
                            // of texts posts the start; resumeActivity repeats this check if a
                            // pause cleared the message.
                            mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(DELAYED_ROUND_START), 500)
                        }

                        bubble.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    }
                })

        return bubble
    }
    // endregion

    // region Bubble Touches
    private fun handleWrongBubbleClick(bubbleView: BubbleView) {

        // Each wrong tap costs one slot of the round; with 3 distractors that is 1/4 of the time
        // and of the bar.
        val distractorPercentage = 1f / (difficultyLevel.distractorCount + 1)
        val roundTimeout = TimeUnit.SECONDS.toMillis(difficultyLevel.secondsPerRound.toLong())

        // Update display and save off progress incorrect
        presentAnswer(bubbleView.text.toString(), false)
        mChosenDistractors?.add(bubbleView.text.toString())
        removeTextFromBubbleList(bubbleView.text.toString())

        // Reset round timer
        val remaining = Math.max(0, mRoundEnd - Date().time - (roundTimeout * distractorPercentage).toLong())
        // For example, with a 20s round, 12s left and 3 distractors, 5s is taken off and the timer
        // restarts at 7s, never below zero; the restart also restarts the dismiss interval.
        restartRoundTimer(remaining)

        // Reduce progress bar and continue for the remaining time
        skipProgress(distractorPercentage, remaining)

        playIncorrect()

    }

    private fun handleCorrectBubbleClick(bubbleView: BubbleView) {

        // Record string timing
        val currString = currentString
        // The timing runs from when the question was created, including audio loading, unlike
        // mRoundStart.
        currString?.setTiming(currentStartTime, System.currentTimeMillis())
        currString?.chosenDistractors = mChosenDistractors
        if (currString != null) {
            correctKeys.add(currString)
        }

        // Fudge strikes to 1
        strikes = 1

        // Speed up progress animation to show complete
        mCorrect = true
        // scoreRound posts DELAYED_ROUND_END instead of building the next question at once, so the
        // toast, dismissals and quick bar finish below still act on this round's views first.
        scoreRound()
        presentAnswer(bubbleView.text.toString(), true)
        removeAllIncorrectBubbles()
        fastProgressFinish()

        playCorrect()
    }
    // endregion

    // region Bubble Layout
    fun layoutBubble(bubble: BubbleView) {

        // Picks random top-left spots until the bubble's square does not meet any placed square;
        // the bubble's width is used for both sides.
        val layoutParams = bubble.layoutParams as RelativeLayout.LayoutParams
        val bubbleSize = bubble.width
        val maxXRange = mFloatingContainer.width
        val maxYRange = mFloatingContainer.height

        var attempts = 0
        var isValid = false


        while (!isValid) {

            // Create a Rect for this bubble's layout
            val maxX = if (maxXRange == bubbleSize) 1 else mRand.nextInt(Math.abs(maxXRange - bubbleSize))
            val maxY = if (maxYRange == bubbleSize) 1 else mRand.nextInt(Math.abs(maxYRange - bubbleSize))


            val selfRect = Rect()
            selfRect.set(maxX, maxY, maxX + bubbleSize, maxY + bubbleSize)

            // Check if this rect hits any other bubbles.  For performance, make it give up after a while
            isValid = true
            for (already in mUsedRects) {
                // After 1000 failed attempts, overlaps are no longer checked and the next random
                // spot is accepted, so the loop always ends.
                if (Rect.intersects(selfRect, already) && attempts <= 1000) {
                    isValid = false
                    break
                }
            }

            if (isValid) {
                // Placing the bubble and recording its rect also advance the count that starts the
                // round.
                layoutParams.setMargins(selfRect.left, selfRect.top, 0, 0)
                bubble.layoutParams = layoutParams
                bubble.presentView()
                mUsedRects.add(selfRect)
            }

            attempts++

        }
    }

    // endregion

    // region Progress Bar

    private fun startProgress(duration: Long, colorFrom: Int?, delayColor: Boolean) {
        // Same as the defaulted startProgress, but without the grey start colour, for callers
        // continuing a bar from a saved colour.
        startProgress(duration, colorFrom,
                ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default), delayColor)
    }

    /**
     * Start progress using defaults
     */
    internal fun startProgress(duration: Long = TimeUnit.SECONDS.toMillis(difficultyLevel.secondsPerRound.toLong()),
                               colorFrom: Int? = ContextCompat.getColor(requireActivity(), R.color.gray_light),
                               colorTo: Int = ContextCompat.getColor(requireActivity(), R.color.btn_incorrect_default),
                               delayColor: Boolean = true) {

        // Any bar still running is ended before a new one takes over.
        if (mProgressAnimation != null && mProgressAnimation!!.isRunning) {
            mProgressAnimation!!.end()
            mProgressAnimation = null
        }

        mProgressBar.visible()

        // The bar grows from its current top margin down to the container height, so a bar that
        // has already advanced continues from where it stands.
        val startMargin = (mProgressBar.layoutParams as RelativeLayout.LayoutParams).topMargin
        val marginAnimation = ValueAnimator.ofInt(startMargin, mFloatingContainer.height)
        marginAnimation.addUpdateListener { animation ->
            mLastProgressMargin = animation.animatedValue as Int
            val params = mProgressBar.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = mLastProgressMargin ?: 0
            mProgressBar.layoutParams = params
        }

        marginAnimation.duration = duration
        marginAnimation.interpolator = LinearInterpolator()

        val bgGreenAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        bgGreenAnimation.addUpdateListener { animator ->
            mLastProgressBackgroundColor = animator.animatedValue as Int
            mProgressBar.setBackgroundColor(mLastProgressBackgroundColor!!)
        }

        // With delayColor, the colour holds and then shifts in the last tenth; for example, in a
        // 20s bar it starts shifting at 18s and takes 2s.
        if (delayColor) {
            bgGreenAnimation.duration = (.1 * duration).toLong()
            bgGreenAnimation.startDelay = (.9 * duration).toLong()
        } else {
            bgGreenAnimation.duration = duration
        }

        if (colorFrom != null)
            mProgressBar.setBackgroundColor(colorFrom)

        // Ending a previous animator can push its final values through its update listeners, so
        // the last margin and colour are set after this.
        if (mProgressAnimation != null) {
            mProgressAnimation!!.end()
            mProgressAnimation = null
        }

        mLastProgressMargin = startMargin
        mLastProgressBackgroundColor = colorFrom

        val set = AnimatorSet()
        set.play(marginAnimation).with(bgGreenAnimation)
        mProgressAnimation = set

        set.start()

    }

    /**
     * end() jumps the animators to their final values, so the values captured beforehand are
     * written back and the bar freezes in place.
     */
    private fun stopProgress() {
        if (mProgressAnimation == null)
            return

        val lastProgressMargin = mLastProgressMargin
        val lastBackgroundColor = mLastProgressBackgroundColor

        mProgressAnimation!!.end()

        if (lastProgressMargin != null) {
            val params = mProgressBar.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = lastProgressMargin
            mProgressBar.layoutParams = params
        }

        if (lastBackgroundColor != null)
            mProgressBar.setBackgroundColor(lastBackgroundColor)
    }

    /**
     * @param percentage A percentage from 0-1 to reduce the progress bar. 0 - no change, 1 - complete
     * @param duration duration for the future animations
     */
    private fun skipProgress(percentage: Float, duration: Long) {

        // Read before stopProgress, whose end() overwrites them with the animators' final values.
        val startBackgroundColor = mLastProgressBackgroundColor ?: 0
        val startMargin = mLastProgressMargin ?: 0

        stopProgress()

        val params = mProgressBar.layoutParams as RelativeLayout.LayoutParams
        // For example, in a 1200px container at margin 300 with a quarter penalty, the bar jumps
        // to 600 and then runs to 1200 over the remaining time.
        params.topMargin = startMargin + (mFloatingContainer.height * percentage).toInt()
        mProgressBar.layoutParams = params

        // Restart progress without delay if already animated
        startProgress(duration, startBackgroundColor,
                startBackgroundColor == ContextCompat.getColor(requireActivity(), R.color.bubble_progress_start))

    }

    /**
     * Sweeps the rest of the bar in 300ms in the correct colour, without changing colour.
     */
    private fun fastProgressFinish() {
        stopProgress()
        startProgress(300,
                ContextCompat.getColor(requireActivity(), R.color.btn_correct_default),
                ContextCompat.getColor(requireActivity(), R.color.btn_correct_default))
    }

    private fun loadProgress() {
        if (mProgressAnimation != null && mProgressAnimation!!.isRunning) {
            mProgressAnimation!!.end()
            mProgressAnimation = null
        }

        mProgressBar.visible()
        mProgressBar.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.bubble_progress_start))
        val params = mProgressBar.layoutParams as RelativeLayout.LayoutParams

        val marginAnimation = ValueAnimator.ofInt(mFloatingContainer.height, 0)
        marginAnimation.addUpdateListener { animation ->
            mLastProgressMargin = animation.animatedValue as Int
            params.topMargin = mLastProgressMargin!!
            mProgressBar.layoutParams = params
        }

        marginAnimation.duration = 500
        marginAnimation.start()

        mProgressAnimation = marginAnimation
    }
    // endregion

    // region Question Creation
    internal fun createNextQuestion() {

        // Cleared so the next STATE_READY builds this question's bubbles.
        isGenerated = false

        // currentQuestion is advanced only by scoreRound, so passing the last string ends the
        // game.
        if (currentQuestion >= testStrings.size) {
            presentFinishedDialog()
            return
        }

        currentString = testStrings[currentQuestion]

        if (mRoundColor == -1) {
            mRoundColor = mRand.nextInt(4)
        }

        // A null text list means a new question; otherwise the saved round is rebuilt with its own
        // texts, colour and bar position.
        if (mButtonTextList == null) {

            // New round: reset the round state and build the bubble texts
            currentStartTime = System.currentTimeMillis()
            mRemainingTime = -1
            mRoundEnd = 0
            strikes = 0
            mCorrect = false
            mChosenDistractors = ArrayList<String>()
            mButtonTextList = ArrayList<String?>()

            val currString = currentString
            if (currString != null) {
                // Texts come in the order getDistractors returns them, which puts the answer last.
                getDistractors(currString, testStrings).forEach { mButtonTextList?.add(it.text) }
            }

        } else {
            // Restarted round: restore the saved progress position and color
            val params = mProgressBar.layoutParams as RelativeLayout.LayoutParams
            // For example, a saved fraction of 0.25 in a 1000px container puts the bar at 250px.
            params.topMargin = (mFloatingContainer.height * mRestartProgressMarginPercentage).toInt()
            mProgressBar.layoutParams = params

            if (mRestartBackgroundColor != null) {
                mProgressBar.setBackgroundColor(mRestartBackgroundColor!!)
            }
            mProgressBar.visible()
        }

        val currString = currentString
        if (currString != null) {
            // Bubbles are only generated once this player reports STATE_READY.
            createMediaPlayer(resourceHelper?.getAudioUrlForString(currString))
        }

    }

    /**
     * Gives every distractor its audio URL and appends the answer itself as the final item.
     */
    override fun getDistractors(string: VoxyString, testStrings: ArrayList<VoxyString>): MutableList<DistractorItem> {
        val distractors = super.getDistractors(string, testStrings)
        for (item in distractors) {
            item.audioUrl = resourceHelper?.getAudioUrlForString(item)
        }
        distractors.add(DistractorItem().apply {
            audioUrl = resourceHelper?.getAudioUrlForString(string)
            text = string.text
        })
        return distractors

    }
    // endregion

    // region Post Dialog
    private fun presentFinishedDialog() {
        // Guards against a second dialog if createNextQuestion runs again after the last string.
        if (mFinishedDialogShown)
            return

        destroyMediaPlayer()

        val newFragment = BubbleGamePostDialog.newInstance(mAnswers)
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.InstitutionalDialogFragmentStyle)
        newFragment.setPostDialogEventListener(this)
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        // The "dialog" tag is what onCreate searches for to reattach the listener after
        // recreation.
        newFragment.show(ft, "dialog")

        mFinishedDialogShown = true
    }

    /**
     * Disables the audio button and shows the spinner until STATE_READY, and releases any earlier
     * player first.
     */
    private fun createMediaPlayer(audioUrl: String?) {
        audioButton?.isEnabled = false
        mProgressSpinner.visible()

        destroyMediaPlayer()

        mediaPlayer = requireContext().mediaPlayer(audioUrl)
        mediaPlayer?.addListener(this)
        mediaPlayer?.playWhenReady = true
        mediaPlayer?.prepare()
    }

    /**
     * Detaches this fragment and releases the player, leaving null so later calls do nothing.
     */
    private fun destroyMediaPlayer() {
        mediaPlayer?.let { player ->
            player.removeListener(this)
            player.release()
            mediaPlayer = null
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Once the word ends, it is rewound and paused, so the audio button can play it again.
        if (playbackState == Player.STATE_ENDED) {
            mediaPlayer?.seekToPrevious()
            mediaPlayer?.pause()
        }

        // First readiness generates the bubbles; isGenerated makes later readiness only re-enable
        // the button.
        if (playbackState == Player.STATE_READY) {
            mProgressSpinner.gone()

            generateBubbles()
            audioButton?.isEnabled = true
        }
    }

    private fun presentAnswer(text: String?, correct: Boolean) {
        if (text == null) {
            return
        }
        mBubbleToast.showBubbleToast(text, correct)
    }


    // endregion


    // region Round Handling
    fun startRoundTimer() {
        // restartRoundTimer already starts the dismiss timer, and startDismissTimer clears any
        // pending one first, so only one is queued.
        restartRoundTimer(TimeUnit.SECONDS.toMillis(difficultyLevel.secondsPerRound.toLong()))
        startDismissTimer()
    }

    fun restartRoundTimer(duration: Long) {
        stopRoundTimer()
        // Saved as wall time, so both pauseActivity and wrong taps can work out what is left.
        mRoundEnd = Date().time + duration
        mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(ROUND_OVER), duration)
        startDismissTimer()
    }

    private fun stopRoundTimer() {
        mTimerHandler.removeMessages(ROUND_OVER)
    }

    private fun startDismissTimer() {
        stopDismissTimer()

        // Without a text list, no dismissal can be scheduled.
        if (mButtonTextList == null) {
            Timber.e("startDismissTimer called with null mButtonTextList")
            return
        }

        // While more than the answer remains, one wrong bubble goes per slot; for example, a 20s
        // round with 3 distractors dismisses every 5s.
        if (mButtonTextList!!.size > 1) {
            val dismissDuration = TimeUnit.SECONDS.toMillis(difficultyLevel.secondsPerRound.toLong()) / (difficultyLevel.distractorCount + 1)
            mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(DISMISS_WRONG_ANSWER), dismissDuration)
        }
    }

    private fun stopDismissTimer() {
        mTimerHandler.removeMessages(DISMISS_WRONG_ANSWER)
    }

    /**
     * Clears every message code this handler uses; used on scoring, pause and stop.
     */
    private fun haltAllTimers() {
        mTimerHandler.removeMessages(ROUND_OVER)
        mTimerHandler.removeMessages(DISMISS_WRONG_ANSWER)
        mTimerHandler.removeMessages(SELECT_CORRECT_ANSWER)
        mTimerHandler.removeMessages(DELAYED_ROUND_START)
        mTimerHandler.removeMessages(DELAYED_ROUND_END)
    }

    /**
     * When time runs out, all wrong bubbles go at once and the answer is chosen for the player
     * after 3 more seconds.
     */
    fun roundTimerFired() {
        mTimerHandler.removeMessages(DISMISS_WRONG_ANSWER)
        removeAllIncorrectBubbles()
        mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(SELECT_CORRECT_ANSWER), (3 * 1000).toLong())
    }

    fun dismissTimerFired() {
        // Each firing schedules the next, until only the answer's text is left.
        removeIncorrectBubble()
        startDismissTimer()
    }

    fun extraDurationTimerFired() {
        fakeCorrectClick()
    }

    private fun scoreRound() {

        // Stops the extra-time click, the dismissals and any pending round start once the round is
        // scored.
        haltAllTimers()

        val endDate = Date()
        val roundDuration = TimeUnit.SECONDS.toMillis(difficultyLevel.secondsPerRound.toLong())
        // Time left from the full round length; this goes negative if the answer came during the
        // 3s of extra time.
        val timeDiff = roundDuration - (endDate.time - mRoundStart)

        // For example, with 20s rounds, 5s taken, max 100 and min 10: 0.75 × 90 = 67; one wrong
        // tap with 3 distractors costs 22, leaving 45; then (45 + 5) / 10 × 10 = 50, raised to at
        // least 10.
        var newPoints = (timeDiff.toDouble() / roundDuration.toDouble() * (difficultyLevel.maxPointsPerRound - difficultyLevel.minPointsPerRound)).toInt()

        if (mChosenDistractors != null) {
            //Every distractor they chose is an instant (smallest time chunk dismiss) worth of points
            newPoints -= mChosenDistractors!!.size * (1.0 / (difficultyLevel.distractorCount + 1).toFloat() * (difficultyLevel.maxPointsPerRound - difficultyLevel.minPointsPerRound)).toInt()
        }

        //Honor the min, and round to the roundFactor after a small bonus for a more round/polished score
        newPoints = Math.max((newPoints + 5) / difficultyLevel.scoringRoundFactor * difficultyLevel.scoringRoundFactor, difficultyLevel.minPointsPerRound)

        // The label counts up over 2000ms from the old total to the new one.
        mCountingLabel.countText(mCurrentScore, mCurrentScore + newPoints, 2000)

        mCurrentScore += newPoints
        // Moving to the next string and clearing the text list make the next createNextQuestion
        // start a new round.
        currentQuestion += 1
        mRemainingTime = -1
        mButtonTextList = null

        val ans = WordPopAnswer()
        ans.points = newPoints
        ans.stringID = currentString?.id
        ans.wordString = currentString?.text
        ans.stringKey = currentString?.key
        ans.wordDefinition = currentString?.definition
        ans.audioURL = currentString?.let { resourceHelper?.getAudioUrlForString(it) }
        ans.chosenDistractors = mChosenDistractors
        ans.start = mDateFormat.format(Date(mRoundStart))
        ans.end = mDateFormat.format(endDate)
        ans.duration = endDate.time - mRoundStart

        mAnswers.add(ans)

        // Sent without delay; the next question is built once this round's click handling has
        // finished.
        mTimerHandler.sendMessage(mTimerHandler.obtainMessage(DELAYED_ROUND_END))
    }

    // endregion

    // region Audio
    private fun setupSoundPool() {

        // Any earlier pool is released before a new one is built.
        if (mSoundPool != null) {
            mSoundPool!!.release()
            mSoundPool = null
            mSoundMap = null
        }

        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

        mSoundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build()

        mSoundMap = HashMap<Int, Int>()

        // The samples are keyed by the sound constants, which are what playSound receives.
        mSoundPool?.let { pool ->
            mSoundMap!!.put(DISMISS_SOUND, pool.load(activity, R.raw.bubblespop, 1))
            mSoundMap!!.put(INCORRECT_SOUND, pool.load(activity, R.raw.bubblesincorrect, 1))
            mSoundMap!!.put(CORRECT_SOUND, pool.load(activity, R.raw.bubblescorrect, 1))
        }

    }

    private fun playIncorrect() {
        playSound(INCORRECT_SOUND)
    }

    private fun playCorrect() {
        playSound(CORRECT_SOUND)
    }

    private fun playDismiss() {
        playSound(DISMISS_SOUND)
    }

    private fun playSound(type: Int) {
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Plays at the music stream's current fraction of its maximum; for example, 6 of 15 gives
        // 0.4 on both channels, with no loop and normal rate.
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        val soundID = mSoundMap?.get(type)
        soundID?.let {
            mSoundPool?.play(it, volume, volume, 1, 0, 1f)
        }
    }

    // endregion

    // region Lifecycle
    private fun pauseActivity() {
        // Saves round timing only if a round timer has run, then freezes the bar and the bubbles.
        haltAllTimers()
        //Save the remaining time and the progress color and position so they can be restored
        if (mRoundEnd > 0)
            mRemainingTime = Math.max(0, mRoundEnd - Date().time)
        mRestartBackgroundColor = mLastProgressBackgroundColor
        // For example, a margin of 300 in a 1200px container saves 0.25.
        mRestartProgressMarginPercentage = if (mLastProgressMargin != null) mLastProgressMargin!!.toFloat() / mFloatingContainer.height else 0f

        stopProgress()

        for (i in 0 until mFloatingContainer.childCount) {
            val bubble = mFloatingContainer.getChildAt(i) as BubbleView?
            bubble?.pauseAnimations()
        }
    }

    /**
     * Restarts the round timer and bar from the saved time, using the default colours, and wakes
     * the bubbles.
     */
    private fun resumeActivity() {

        // No round timing was saved, so there is nothing to restart. A round whose start the pause
        // halted (every bubble placed, no round timer yet) is started again.
        if (mRemainingTime == -1L) {
            val bubbleTexts = mButtonTextList
            if (mRoundEnd == 0L && isGenerated && bubbleTexts != null && mUsedRects.size >= bubbleTexts.size) {
                mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(DELAYED_ROUND_START), 500)
                for (i in 0 until mFloatingContainer.childCount) {
                    val bubble = mFloatingContainer.getChildAt(i) as BubbleView
                    bubble.resumeAnimations()
                }
            }
            return
        }

        // A saved 0 restarts with no time left, so the round-over message fires at once.
        restartRoundTimer(mRemainingTime)
        startProgress(mRemainingTime)

        for (i in 0 until mFloatingContainer.childCount) {
            val bubble = mFloatingContainer.getChildAt(i) as BubbleView
            bubble.resumeAnimations()
        }

    }

    /**
     * Sums the round points against the best possible score; for example, answers worth 50, 70 and
     * 10 out of 3 × 100 give 130 of 300.
     */
    override fun onNextClick() {
        var activityScore = 0
        for (i in 0 until mAnswers.size) {
            activityScore += mAnswers[i].points
        }

        val completeInfo = ActivityCompleteInfo(activityScore, difficultyLevel.maxPointsPerRound * mAnswers.size)
        val listener = activity as ActivityHandler?
        listener?.finishCurrentActivity(correctKeys, incorrectKeys, getActivityType(), completeInfo)
    }

    override fun onBackTapped() {
        activity?.finish()
    }

    private fun stopActivity() {
        haltAllTimers()
    }
    // endregion

    // region BubbleView Listener
    override fun onDismissAnimationFinished(v: BubbleView) {
        // The last step of a dismissal; the bubble leaves the container only once its animation
        // has ended.
        mFloatingContainer.removeView(v)
    }

    override fun onPresentAnimationFinished(v: BubbleView) {

    }


    // endregion

    companion object {

        /**
         * Indexes drawn by nextInt(4) in createNextQuestion; 3 has no name and falls to turquoise.
         */
        private const val COLOR_BLUE = 0
        private const val COLOR_GREEN = 1
        private const val COLOR_RED = 2


        /**
         * Handler what codes; sound keys share some numbers but live in mSoundMap, so they do not
         * clash.
         */
        private const val DELAYED_ROUND_START = 4
        private const val DELAYED_ROUND_END = 5
        private const val ROUND_OVER = 1
        private const val DISMISS_SOUND = 1
        private const val DISMISS_WRONG_ANSWER = 2
        private const val INCORRECT_SOUND = 2
        private const val CORRECT_SOUND = 3
        private const val SELECT_CORRECT_ANSWER = 3


        /**
         * Stores the id under "resId" in the fragment arguments.
         */
        fun newInstance(resId: String): BubbleGameFragment {
            val args = Bundle()
            val fragment = BubbleGameFragment()
            args.putString("resId", resId)
            fragment.arguments = args
            return fragment
        }
    }

}

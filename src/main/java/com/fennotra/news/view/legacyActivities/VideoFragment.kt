/*
 * Plays a video in segments that end at each quiz question's end timestamp, pausing at each
 * segment end to show a multiple-choice question about it. onCreate reads the arguments and builds
 * the runnables, getActivityView binds the views, and onViewCreated loads the sorted questions and
 * transcript and prepares the first segment once the video is ready. While the video plays, a 100
 * ms task updates the caption, the time label and the seek bar, and opens the quiz when the
 * segment end is reached. An answer schedules endQuestion 500 ms later; endQuestion drops the head
 * question from sortedQuiz and sets up the next segment. Once no questions remain and the video
 * has finished, endActivity reports the answer counts and tap statistics to the host activity a
 * single time.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.ToResearchVFException
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.Transcript

import java.util.Date
import java.util.SortedSet
import java.util.TreeSet

import kotlin.math.abs

/**
 * Listens for clicks on the video area, play, loop and answer buttons, and for seek bar drags; all
 * segment times kept here are in milliseconds unless noted.
 */
class VideoFragment : VoxyActivityFragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private lateinit var questionTextView: TextView
    private lateinit var mBtnAnswer1: Button
    private lateinit var mBtnAnswer2: Button
    private lateinit var mBtnAnswer3: Button
    private lateinit var mBtnAnswer4: Button
    private lateinit var quizContainer: LinearLayout
    /**
     * Questions not yet finished, in endTimestamp order; the head is always the question for the
     * current segment and nextSegment removes it.
     */
    private var sortedQuiz: MutableList<Quiz>? = null
    private var currentQuizQuestion: Quiz? = null
    /**
     * Set only after a report succeeds, so endActivity reports at most once.
     */
    private var isActivityFinished: Boolean = false

    /**
     * True only when the right answer was picked on the first strike; while true, further clicks
     * are not graded.
     */
    private var correct = false
    private var correctCount = 0
    private var incorrectCount = 0
    /**
     * Distinct speaker names in NameComparator order; a name's rank picks its avatar tint.
     */
    private var nameSet: SortedSet<String>? = null
    /**
     * True between a graded answer and the delayed endQuestion, so onSaveInstanceState knows an
     * advance is pending.
     */
    private var mQuestionDelaying = false
    override val wordIds = ArrayList<String>()

    private lateinit var captionView: View
    private lateinit var captionTextView: TextView
    private lateinit var avatarImageView: ImageView
    private lateinit var controlView: View
    private lateinit var videoView: VideoView
    private lateinit var videoLayout: RelativeLayout

    private lateinit var seekBar: SeekBar
    private lateinit var playButton: ImageView
    private lateinit var loopButton: ImageView
    private lateinit var timeLabel: TextView
    private var orderedTranscript: MutableList<Transcript>? = null
    private var resId: String? = null
    /**
     * Seconds of forward playback, summed from the gaps between progress ticks.
     */
    private var mWatchedDuration: Double = 0.0
    /**
     * Seconds of total scrub distance, summed over drags regardless of direction.
     */
    private var mScrubberDuration: Double = 0.0
    private var mPreviousScrubberValue: Int = 0
    private var mSection: String? = null
    private var mStartTime: String? = null
    private var mLoopIndefinitely: Boolean = false
    /**
     * Questions already finished; onViewCreated drops this many from the head of the sorted list.
     */
    private var mQuestionNumber: Int = 0
    private var mQuestionStartDate: Date? = null
    private var mQuestionEndDate: Date? = null
    private var mPostQuizDelay: Runnable? = null
    private var mUpdateTimeTask: Runnable? = null
    private var mVideoFinished: Boolean = false
    /**
     * Seconds: the current question's endTimestamp, or the full length once the last segment runs.
     */
    private var mDuration: Double = 0.0
    /**
     * Baseline position in ms for the next watched-time increment; it is reset after seeks so
     * jumps are not counted.
     */
    private var mPreviousTimestamp: Int = 0
    private var mAdvanced: Boolean = false
    private var mLoading: Boolean = false
    /**
     * Index of the transcript line shown; -1 means none yet.
     */
    private var mCurrentCaptionIndex = -1
    private var mScrubberTaps: Int = 0
    private var mPlayTaps: Int = 0
    private var mLoopTaps: Int = 0
    private var mPauseTaps: Int = 0
    private var mRepeatTaps: Int = 0

    /**
     * True while the seek bar is dragged; progress polling and the completion handler do nothing
     * meanwhile.
     */
    private var mDragging: Boolean = false
    /**
     * Until the first play, a tap on the video area starts playback, and setupNextSegment does not
     * autoplay.
     */
    private var mFirstPlay = true
    private var mCurrentSegmentEnd: Int = 0
    private var mCurrentSegmentStart: Int = 0

    /**
     * Runs both the progress task and the post-quiz delay on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     *  Hides the controls after a delay
     */
    private val mControlHandler = Handler(Looper.getMainLooper())


    /**
     * Posted with a delay by showControl(timeout) to hide the controls.
     */
    private val callback = Runnable {
        hideControl()
    }

    /**
     * Inflates the layout and binds views; answer buttons receive their listener later in
     * setupQuiz, per question.
     */
    override fun getActivityView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val shareView: View = inflater.inflate(R.layout.video, container, false)

        mBtnAnswer1 = shareView.findViewById(R.id.btn_answer_1)
        // A tag of true marks a button picked as a wrong answer; every button starts unmarked.
        mBtnAnswer1.tag = false
        mBtnAnswer2 = shareView.findViewById(R.id.btn_answer_2)
        mBtnAnswer2.tag = false
        mBtnAnswer3 = shareView.findViewById(R.id.btn_answer_3)
        mBtnAnswer3.tag = false
        mBtnAnswer4 = shareView.findViewById(R.id.btn_answer_4)
        mBtnAnswer4.tag = false

        quizContainer = shareView.findViewById(R.id.quizLayout)
        // The quiz stays hidden until the first segment end.
        quizContainer.gone()

        questionTextView = shareView.findViewById(R.id.questionText)
        captionView = shareView.findViewById(R.id.captionBackground)
        captionTextView = captionView.findViewById<TextView>(R.id.text_caption)
        avatarImageView = captionView.findViewById<ImageView>(R.id.image)
        controlView = shareView.findViewById(R.id.controls)

        videoView = shareView.findViewById<VideoView>(R.id.videoPlayer)
        videoLayout = shareView.findViewById(R.id.videoLayout)

        playButton = videoLayout.findViewById(R.id.play)
        seekBar = videoLayout.findViewById(R.id.seek)
        loopButton = videoLayout.findViewById(R.id.loop)
        timeLabel = videoLayout.findViewById(R.id.text_time)





        // The fragment is the single click handler, and onClick tells the sources apart by
        // identity.
        videoLayout.setOnClickListener(this)
        playButton.setOnClickListener(this)
        loopButton.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(this)

        return shareView
    }

    /**
     * Loads the questions, the transcript and the video URI, then waits for the video to be
     * prepared before the first segment is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val resourceHelper = this.resourceHelper
        if (resourceHelper != null) {
            sortedQuiz = resourceHelper.timestampQuiz.toMutableList()
            orderedTranscript = resourceHelper.getConversationTranscript()
            videoView.setVideoURI(resourceHelper.videoUri)
        }

        sortedQuiz?.let { sortedQuizNonOptional ->
            if (sortedQuizNonOptional.size > 1) {
                // Segments are cut at ascending end timestamps, so questions must be in that
                // order.
                sortedQuizNonOptional.sortBy { it.endTimestamp }
            }

            sortedQuiz?.let {
                // coerceAtMost keeps removal within range; e.g. mQuestionNumber 2 with 5 questions
                // removes 2 and leaves 3.
                for (i in 0 until mQuestionNumber.coerceAtMost(it.size)) {
                    it.removeAt(0)
                }
            }

            nameSet = TreeSet(NameComparator())



            orderedTranscript?.let { orderedTranscriptNonOptional ->
                if (orderedTranscriptNonOptional.size > 1) {
                    // updateCaption scans linearly and stops at the first later line, so the
                    // transcript must be in time order.
                    orderedTranscriptNonOptional.sortBy { it.time }
                }
                orderedTranscriptNonOptional.forEach {
                    nameSet?.add(it.name)
                }
            }

            // Repaints the loop icon in the primary color when looping is already on.
            if(mLoopIndefinitely){
                val thumb = AppCompatResources.getDrawable(requireActivity(), R.drawable.video_loop)
                thumb?.colorFilter(ContextCompat.getColor(requireActivity(), R.color.primary))
                loopButton.setImageDrawable(thumb)
            }

            // While loading, a tap on the video area can only start the first play.
            mLoading = true
            videoView.requestFocus()
            // Once prepared: hide the spinner, keep the controls up with no timeout, size the seek
            // bar to the duration in ms, and set up the first segment.
            videoView.setOnPreparedListener {
                mLoading = false
                val progress = view.findViewById<View>(R.id.progress)
                progress.gone()
                showControl(0)
                seekBar.max = videoView.duration
                setupNextSegment()
            }
            videoView.setOnCompletionListener {
                videoFinished()
            }
        }

		// With no questions loaded, the block above was skipped entirely and the host activity is
		// closed.
		if(sortedQuiz == null) {
			requireActivity().finish()
		}
    }

    /**
     * If an answer's delayed advance is pending, it is cancelled and endQuestion runs now, so the
     * question advances once and not again later.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)


        if (mQuestionDelaying) {
            mPostQuizDelay?.let {
                mHandler.removeCallbacks(it)
            }
            endQuestion()
        }
    }

    /**
     * Reads the arguments stored by newInstance and creates the runnables used by playback and
     * grading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSection = requireArguments().getString("section")
        mStartTime = requireArguments().getString("startTime")
        resId = requireArguments().getString("resId")
        mAdvanced = requireArguments().getBoolean("advanced")

        mPostQuizDelay = Runnable {
            endQuestion()
        }

        // Polls playback progress; each failure is logged rather than thrown.
        mUpdateTimeTask = object : Runnable {
            override fun run() {
                try {
                    updateProgress()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ToResearchVFException(e))
                }
                // Removing before reposting keeps a single chain of ticks, and the chain stops by
                // itself once playback stops.
                mHandler.removeCallbacks(this)
                if (videoView.isPlaying) {
                    mHandler.postDelayed(this, 100)
                }
            }
        }
    }

    /**
     * Stops progress polling so the task no longer runs against this view.
     */
    override fun onDestroyView() {
        mUpdateTimeTask?.let {
            mHandler.removeCallbacks(it)
        }
        super.onDestroyView()
    }

    /**
     * The "advanced" argument selects the advanced activity type.
     */
    override fun getActivityType(): Vars.EActivityType {
        return if (mAdvanced) {
            Vars.EActivityType.TIMESTAMPQUIZ_ADVANCED
        } else {
            Vars.EActivityType.TIMESTAMPQUIZ
        }
    }



    /**
     * Clearing mFirstPlay lets later segments start playing on their own.
     */
    private fun toggleMovie() {
        mFirstPlay = false
        if (videoView.isPlaying) {
            pauseVideo()
        } else {
            playVideo()
        }
    }

    /**
     * At or past the segment end, play replays the segment from its start; polling then restarts
     * after 100 ms.
     */
    private fun playVideo() {
        if (videoView.currentPosition >= mCurrentSegmentEnd) {
            videoView.seekTo(mCurrentSegmentStart)
        }
        videoView.start()
        playButton.setImageResource(R.drawable.video_pause_large)
        try {
            mUpdateTimeTask?.let {
                mHandler.removeCallbacks(it)
                mHandler.postDelayed(it, 100)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchVFException(e))
        }
    }

    /**
     * The icon shows repeat when paused at or past the segment end, and play otherwise; polling
     * stops.
     */
    private fun pauseVideo() {
        videoView.pause()
        if (videoView.currentPosition < mCurrentSegmentEnd) {
            playButton.setImageResource(R.drawable.video_play_large)
        } else {
            playButton.setImageResource(R.drawable.video_repeat_large)
        }
        try {
            mUpdateTimeTask?.let {
                mHandler.removeCallbacks(it)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchVFException(e))
        }
    }

    /**
     * Updates the caption, the clock and the seek bar, adds watched time, and opens the quiz at
     * the segment end.
     */
    private fun forcedUpdateProgress() {
        updateCaption()
        updateTimestamp()

        seekBar.progress = videoView.currentPosition
        // Only forward movement counts: from 4000 to 4100 ms adds 0.1 s, while a backward jump
        // adds 0.
        mWatchedDuration += Math.max(0.0, (videoView.currentPosition.toDouble() - mPreviousTimestamp) / 1000.0)
        mPreviousTimestamp = videoView.currentPosition

        // Parsed as (list present and empty) or no current question; in either case there is no
        // quiz to open.
        if (sortedQuiz != null && sortedQuiz?.size == 0 || currentQuizQuestion == null) {
            return
        }
        if (videoView.currentPosition >= mCurrentSegmentEnd || videoView.currentPosition == videoView.duration) {

            // The second test also covers a segment end clamped to the video's length.
            segmentEndUIUpdates()
        }

    }

    /**
     * Opens the quiz once, then either replays the segment when looping is on or pauses with the
     * controls kept up.
     */
    private fun segmentEndUIUpdates() {
        if (quizContainer.visibility != View.VISIBLE) {
            showQuiz()
        }

        if (mLoopIndefinitely) {
            // The position is at or past the segment end, so playVideo rewinds to the segment
            // start.
            playVideo()
        } else {
            pauseVideo()
            showControl(0)
        }

    }

    /**
     * Updating progress bar
     */
    fun updateProgress() {
        // Skipped while paused or dragging; forcedUpdateProgress runs unconditionally from other
        // paths.
        if (videoView.isPlaying && !mDragging) {
            forcedUpdateProgress()
        }
    }

    /**
     * Finds the last transcript line whose time is at or before the position in whole seconds;
     * e.g. times 0, 5, 12 at 7 s give index 1.
     */
    private fun updateCaption() {
        val currentTime = videoView.currentPosition / 1000
        orderedTranscript?.let { transcript: List<Transcript> ->
            var i = -1
            for (ts in transcript) {
                if (ts.time > currentTime) {
                    break
                }
                i += 1
            }
            // Views change only when the line changes; before the first line (-1) the caption is
            // left as it is.
            if (i != mCurrentCaptionIndex && i != -1) {
                val t = transcript[i]
                // the avatar is picked by the speaker's name
                avatarImageView.setImageDrawable(avatarImage(t.name))
                avatarImageView.visible()

                captionTextView.text = t.text

                mCurrentCaptionIndex = i
            }
        }
    }

    /**
     * Captions are hidden only when the configured mode equals "no-subtitles"; missing config
     * keeps them visible.
     */
    private fun canCaptionVisible(): Boolean {
        val activityConfig = this.activityConfig
        val displayMode = activityConfig?.difficultyLevels?.defaults?.transcriptDisplayMode
        return displayMode != "no-subtitles"
    }

    fun updateTimestamp() {
        updateTimestamp(videoView.currentPosition / 1000)
    }

    /**
     * Formats seconds as m:ss; e.g. 125 becomes "2:05".
     */
    fun updateTimestamp(curSec: Int) {
        val m = curSec / 60
        val s = curSec % 60
        timeLabel.text = String.format("%d:%02d", m, s)
    }

    /**
     * Moves on to the segment for the head question, or to the final stretch once no questions
     * remain.
     */
    private fun setupNextSegment() {
        // Seeks to the previous segment's end before the bounds change, so playback resumes where
        // the last segment stopped; on the first call this is 0.
        videoView.seekTo(mCurrentSegmentEnd)
        // Final stretch: from the last question's end to the end of the video.
        if (sortedQuiz != null && sortedQuiz?.size == 0) {
            try {
                // If no question was ever current, the NullPointerException is logged and the
                // start keeps its old value.
                mCurrentSegmentStart = (currentQuizQuestion!!.endTimestamp * 1000).toInt()
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchVFException(e))
            }
            mCurrentSegmentEnd = videoView.duration
            mDuration = mCurrentSegmentEnd / 1000.0
            hideQuiz()
        } else {
            // Seconds to ms; e.g. endTimestamp 12.5 becomes 12500.
            sortedQuiz?.let {
                currentQuizQuestion = it[0]
                setupQuiz()
                currentQuizQuestion?.let {
                    mCurrentSegmentStart = (it.startTimestamp * 1000.0).toInt()
                    mCurrentSegmentEnd = (it.endTimestamp * 1000.0).toInt()
                    mDuration = it.endTimestamp
                }
            }
        }
        // Keeps the segment end inside the video so the end-of-segment test can be met.
        mCurrentSegmentEnd = mCurrentSegmentEnd.coerceAtMost(videoView.duration)
        mPreviousTimestamp = videoView.currentPosition
        // The secondary progress marks how far the current segment reaches.
        seekBar.secondaryProgress = mCurrentSegmentEnd

        if (!mFirstPlay)
            playVideo()
    }

    /**
     * Resets the grading state and fills the buttons with the shuffled answers: the correct one
     * plus the incorrect ones.
     */
    private fun setupQuiz() {
        correct = false
        strikes = 0

        // Cleared so showQuiz stamps the time this question is first shown.
        mQuestionStartDate = null
        mBtnAnswer1.setOnClickListener(this)
        mBtnAnswer1.tag = false
        mBtnAnswer2.setOnClickListener(this)
        mBtnAnswer2.tag = false
        mBtnAnswer3.setOnClickListener(this)
        mBtnAnswer3.tag = false
        mBtnAnswer4.setOnClickListener(this)
        mBtnAnswer4.tag = false

        questionTextView.text = currentQuizQuestion?.question
        val answers = ArrayList<String?>()
        answers.add(currentQuizQuestion?.correct)
        answers.addAll(currentQuizQuestion?.incorrect ?: ArrayList())
        answers.shuffle()

        // Buttons 1 to 3 take the first three shuffled answers.
        mBtnAnswer1.text = answers[0]
        mBtnAnswer1.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer1.setTextColor(ContextCompat.getColor(requireContext(), R.color.ice_blue))
        mBtnAnswer1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        mBtnAnswer2.text = answers[1]
        mBtnAnswer2.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer2.setTextColor(ContextCompat.getColor(requireContext(), R.color.ice_blue))
        mBtnAnswer2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        mBtnAnswer3.text = answers[2]
        mBtnAnswer3.setBackgroundResource(R.drawable.btn_activity)
        mBtnAnswer3.setTextColor(ContextCompat.getColor(requireContext(), R.color.ice_blue))
        mBtnAnswer3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        // The fourth button shows only when a fourth answer exists; otherwise it is hidden and
        // unclickable.
        if (answers.size > 3) {
            mBtnAnswer4.visible()
            mBtnAnswer4.text = answers[3]
            mBtnAnswer4.setBackgroundResource(R.drawable.btn_activity)
            mBtnAnswer4.setTextColor(ContextCompat.getColor(requireContext(), R.color.ice_blue))
            mBtnAnswer4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            mBtnAnswer4.text = ""
            mBtnAnswer4.setOnClickListener(null)
            mBtnAnswer4.gone()
        }

        // Filled but kept hidden until the segment end.
        hideQuiz()
    }

    /**
     * Counts the finished question, drops it, and sets up the next segment; the activity ends here
     * if the video had already finished.
     */
    private fun nextSegment() {
        mQuestionNumber++
        try {
            sortedQuiz?.removeAt(0)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchVFException(e))
        }

        setupNextSegment()
        if (sortedQuiz?.isEmpty() == true && mVideoFinished) {
            endActivity()
        }
    }

    /**
     * On completion, if questions remain, the position goes back to the segment end and the quiz
     * is opened; with none left, the activity ends.
     */
    private fun videoFinished() {
        if (mDragging)
            return
        pauseVideo()
        if ((sortedQuiz?.size ?: 0) > 0) {
            videoView.seekTo(mCurrentSegmentEnd)

            // Lets nextSegment end the activity after the last question.
            mVideoFinished = true
            forcedUpdateProgress()
        } else {
            endActivity()
        }
    }

    /**
     * Video area taps toggle the controls once loaded and played, or start the first play; play,
     * loop and all other views (the answer buttons) are handled below.
     */
    override fun onClick(button: View) {
        if (button == videoLayout) {
            if (!mLoading && !mFirstPlay) {
                toggleControlShown()
            } else {
                if (mFirstPlay) {
                    mPlayTaps++
                    toggleMovie()
                    showControl()
                }
            }
        } else if (button == playButton) {
            if (videoView.isPlaying) {
                mPauseTaps++
            } else {
                // A tap at the segment end counts as a repeat, since playVideo then rewinds.
                if (videoView.currentPosition >= mCurrentSegmentEnd) {
                    mRepeatTaps++
                } else {
                    mPlayTaps++
                }
            }
            toggleMovie()
            showControl()
        } else if (button == loopButton) {
            // The loop icon is tinted with the primary color while looping is on.
            mLoopIndefinitely = !mLoopIndefinitely
            val loopsIndefinitely = mLoopIndefinitely
            mLoopTaps++
            if (!loopsIndefinitely) {
                loopButton.setImageResource(R.drawable.video_loop)
            } else {
                val thumb = AppCompatResources.getDrawable(requireActivity(), R.drawable.video_loop)
                thumb?.colorFilter(ContextCompat.getColor(requireActivity(), R.color.primary))
                loopButton.setImageDrawable(thumb)
            }
            showControl()
        } else {
            gradeQuiz(button)
        }
    }

    /**
     * Grades the picked answer; either outcome reveals the correct button and advances after 500
     * ms.
     */
    private fun gradeQuiz(v: View) {
        val button = v as Button
        button.isEnabled = false
        if (!correct) {
            strikes += 1
            val response = button.text.toString()
            if (response == currentQuizQuestion?.correct) {
                // Only a right answer on the first strike counts as correct.
                if (strikes <= 1) {
                    correctCount++
                    correct = true
                }
                highlightCorrectAnswer()
                mQuestionEndDate = Date()
                mQuestionDelaying = true
                mPostQuizDelay?.let {
                    mHandler.postDelayed(it, 500)
                }

            } else {
                val icon = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_incorrect)
                icon?.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
                button.setBackgroundResource(R.drawable.btn_incorrect)
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                button.tag = true
                incorrectCount++
                if (strikes > 0) {
                    mBtnAnswer1.setOnClickListener(null)
                    mBtnAnswer2.setOnClickListener(null)
                    mBtnAnswer3.setOnClickListener(null)
                    mBtnAnswer4.setOnClickListener(null)
                    highlightCorrectAnswer()
                    mQuestionEndDate = Date()
                    mQuestionDelaying = true
                    mPostQuizDelay?.let {
                        mHandler.postDelayed(it, 500)
                    }
                }
            }
        }
        button.isEnabled = true
    }

    /**
     * Fills any missing start or end time with now, then advances.
     */
    private fun endQuestion() {
        mQuestionDelaying = false
        if (mQuestionStartDate == null) {
            mQuestionStartDate = Date()
        }
        if (mQuestionEndDate == null) {
            mQuestionEndDate = Date()
        }
        nextSegment()
    }

    /**
     * Reports totals once; isActivityFinished is set only after the report call returns, so a
     * caught NullPointerException leaves it false and a later call reports again.
     */
    private fun endActivity() {
        if (isActivityFinished == false) {
            try {

                val completeInfo = ActivityCompleteInfo(
                    mWatchedDuration,
                    mScrubberDuration,
                    mDuration,
                    mRepeatTaps,
                    mLoopTaps,
                    mPlayTaps,
                    mPauseTaps,
                    mScrubberTaps
                )

                val activityHandler: ActivityHandler? = activity as ActivityHandler?
                activityHandler?.finishCurrentActivity(correctCount, incorrectCount, getActivityType(), completeInfo)

                isActivityFinished = true

            } catch (e: NullPointerException) {

                FirebaseCrashlytics.getInstance().recordException(ToResearchVFException(e))
            }
        }


    }

    /**
     * INVISIBLE means hidden; when shown while playing they fade after the default timeout, and
     * when paused they stay.
     */
    private fun toggleControlShown() {
        val isVisible = controlView.visibility == View.INVISIBLE
        if (!isVisible) {
            hideControl()
        } else {
            if (videoView.isPlaying) {
                showControl()
            } else {
                showControl(0)
            }
        }
    }

    /**
     * Show the controller on screen. It goes away after
     * [timeout] milliseconds, or stays if [timeout] is 0.
     */
    fun showControl(timeout: Int) {
        controlView.visible()
        playButton.visible()
        if (timeout != 0) {
            // A pending hide is replaced so only the latest timeout applies; a timeout of 0 leaves
            // any earlier pending hide in place.
            mControlHandler.removeCallbacks(callback)
            mControlHandler.postDelayed(callback, timeout.toLong())
        }
    }

    /**
     * Remove the controller from the screen.
     */
    private fun hideControl() {
        // The controls keep their layout space, while the play button is removed.
        controlView.visibility = View.INVISIBLE
        playButton.gone()
    }

    /**
     * No-op when no questions remain; otherwise the first display of a question stamps its start
     * time.
     */
    private fun showQuiz() {
        if (sortedQuiz != null && sortedQuiz?.isEmpty() == true) {
            return
        }
        if (mQuestionStartDate == null) {
            mQuestionStartDate = Date()
        }

        quizContainer.visible()

        val orientationPortrait = requireActivity().resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT

        // In portrait the caption is hidden while the quiz is shown.
        if (orientationPortrait) {
            captionView.gone()
        }
    }

    /**
     * Hides the quiz and, in portrait, shows the caption again unless subtitles are off; the
     * null-safe chain skips that step when the fragment has no activity.
     */
    private fun hideQuiz() {

        quizContainer.gone()

        getActivity()?.let { activity ->
            activity.resources?.let { resources ->
                resources.configuration?.let { configuration ->
                    val orientationPortrait = configuration.orientation ==
                            Configuration.ORIENTATION_PORTRAIT

                    if (orientationPortrait) {
                        if (canCaptionVisible()) {
                            captionView.visible()
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the button whose text equals the correct answer (the last match wins) and marks it;
     * with no match nothing changes.
     */
    private fun highlightCorrectAnswer() {
        var button: Button? = null
        if (mBtnAnswer1.text.toString() == currentQuizQuestion?.correct) {
            button = mBtnAnswer1
        }
        if (mBtnAnswer2.text.toString() == currentQuizQuestion?.correct) {
            button = mBtnAnswer2
        }
        if (mBtnAnswer3.text.toString() == currentQuizQuestion?.correct) {
            button = mBtnAnswer3
        }
        if (mBtnAnswer4.text.toString() == currentQuizQuestion?.correct) {
            button = mBtnAnswer4
        }
        button ?: return


        val icon = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_correct)
        icon?.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        button.setBackgroundResource(R.drawable.btn_correct)
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    /**
     * The tint depends on how many names sort before this one: with names A, B, C, B has rank 1
     * and takes the secondary color, while A and C take the primary color.
     */
    private fun avatarImage(name: String): Drawable? {
        // the speaker's position among the sorted names picks the tint
        val index = nameSet?.headSet(name)?.size
        val drawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_convo_person)
        val tint = if (index == 1 || index == 3) R.color.secondary else R.color.primary
        drawable?.colorFilter(ContextCompat.getColor(requireActivity(), tint))
        return drawable
    }

    /**
     * Only user drags are handled; a position past the segment end is clamped to it, e.g. 34000
     * becomes 30000 with end 30000, and the quiz opens.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser)
            return
        var p = progress
        if (p >= mCurrentSegmentEnd) {
            p = mCurrentSegmentEnd
            seekBar.progress = p
            playButton.setImageResource(R.drawable.video_repeat_large)
            showQuiz()
        } else {
            if (videoView.isPlaying) {
                playButton.setImageResource(R.drawable.video_pause_large)
            } else {
                playButton.setImageResource(R.drawable.video_play_large)
            }
        }
        // Seeks on every change, so the caption and clock follow the thumb.
        videoView.seekTo(p)
        updateCaption()
        updateTimestamp()
    }

    /**
     * Records where the drag began for the scrub distance and counts the drag as a scrubber tap.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mDragging = true
        mFirstPlay = false
        mScrubberTaps++
        mPreviousScrubberValue = seekBar.progress

        mControlHandler.removeMessages(FADE_OUT)
    }

    /**
     * Adds the drag distance, e.g. from 10000 to 4000 ms adds 6.0 s, and resets the watched-time
     * baseline so the jump is not counted as watched time.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        mDragging = false
        mScrubberDuration += abs((seekBar.progress - mPreviousScrubberValue) / 1000.0)
        mPreviousTimestamp = seekBar.progress
        // Ending a drag at the segment end pauses playback with the controls kept up; if the video
        // had finished and no questions remain, the activity ends.
        if (seekBar.progress >= mCurrentSegmentEnd) {
            pauseVideo()
            showControl(0)

            if (mVideoFinished || videoView.currentPosition >= videoView.duration) {
                sortedQuiz?.size?.let { size ->
                    if (size == 0) {
                        endActivity()
                    }
                }
            }
        } else {
            showControl()
        }
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 3 seconds of inactivity.
     */
    fun showControl() {
        // Uses sDefaultTimeout, 3000 ms.
        showControl(sDefaultTimeout)
    }

    private class QuizComparator : Comparator<Quiz> {
        override fun compare(o1: Quiz, o2: Quiz): Int {
            return o1.endTimestamp.compareTo(o2.endTimestamp)
        }

    }

    /**
     * Plain, case-sensitive String order, which fixes the ranks avatarImage uses.
     */
    private class NameComparator : Comparator<String> {

        override fun compare(lhs: String, rhs: String): Int {
            return lhs.compareTo(rhs)
        }
    }

    companion object {
        private const val FADE_OUT = 1
        private const val sDefaultTimeout = 3000

        /**
         * Creates a VideoFragment with the given arguments.
         */
        fun newInstance(section: String?,
                        startTime: String?,
                        advanced: Boolean, resId: String?): VideoFragment {
            // These keys are the ones onCreate reads back.
            val args = Bundle()
            args.putString("section", section)
            args.putString("startTime", startTime)
            args.putString("resId", resId)
            args.putBoolean("advanced", advanced)
            val f = VideoFragment()
            f.arguments = args
            return f
        }
    }

    /**
     * Returns the vocabulary quiz description string.
     */
    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_vocabquiz_description)
    }
}

/*
 * Shows a lesson's activities as up to three rows that slide in one after another, then widens the
 * row of the lesson's current activity or, once the sequence is done, the result area.
 * onViewCreated subscribes to the lesson flowable, fills the rows through setupView and starts
 * loadingLoop. loadingLoop reveals one row every 500 ms, counting in currentState, and then hands
 * the lesson's progress to revealActivity. revealActivity animates layout weights through
 * WeightEvaluator, shows scores for earlier activities and, at the end of the sequence, reports
 * the lesson finished and may ask for a rating. Taps on the start and next-lesson buttons are
 * handled in onClick.
 */
package com.fennotra.news.view.units

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.LessonloadingBinding
import com.fennotra.news.datalayer.RActivity
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.datalayer.UserExperienceService
import com.fennotra.news.datalayer.UserExperienceServiceNow
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.ToResearchLLFException
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.units.lessons.UnitViewModel

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LessonLoaderFragment : VoxyFragment(), View.OnClickListener, KoinComponent {
    /**
     * Null between onDestroyView and the next onCreateView; binding throws if it is read in that
     * window.
     */
    private var _binding: LessonloadingBinding? = null

    val binding get() = _binding!!

    /**
     * Count of rows already revealed by loadingLoop; setupView shows rows whose 1-based position
     * is at most this value without animating them.
     */
    private var currentState: Int = 0

    /**
     * First element of the latest non-empty list emitted by the lesson flowable.
     */
    private var lesson: RLesson? = null

    /**
     * Subscription to the lesson flowable, disposed in onDestroyView.
     */
    var lessonLoader: Disposable? = null

    private val analyticsReporter by inject<AnalyticsReporter>()

    /**
     * Resource header at the top of the screen; every use checks it for null because the layout
     * may not contain it.
     */
    private var mViewLessonResourceContainer: View? = null

    /**
     * Assigned only when the arguments hold KEY_LESSON, and read when the resource header is set
     * up.
     */
    private lateinit var resourceHelper: ResourceHelperRx

    /**
     * Rows in sequence order, so index i shows activitySequence[i]; holds one or three rows.
     */
    private val views = ArrayList<View>()

    /**
     * Index last passed to revealActivity, or -1 before any; showRateThisAppDialogIfNecessary
     * compares against it so a repeated reveal counts only once.
     */
    private var currentActivity = -1

    /**
     * Makes the "Start Lesson button" event fire only on the first start tap per lesson; a
     * next-lesson tap sets it again.
     */
    private var isNewLesson = true

    /**
     * Shared with the host activity, so unit state survives this fragment.
     */
    private val viewModel: UnitViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = LessonloadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps fields such as views, lesson and currentState across configuration changes. views
        // is emptied in onDestroyView, so the rows are rebuilt from the new layout.
        retainInstance = true

        if (!views.isEmpty()) {
            // if fragment is recreated continue loading
            loadingLoop()
        }
        // Switches the next-lesson button label between the achievement-test text and the
        // next-lesson text.
        viewModel.nextUnitType.observe(viewLifecycleOwner, { unitStatus ->
            binding.nextLesson.setTextResource(
                if (unitStatus == UnitProgress.UnitStatus.ACHIEVEMENT) R.string.achievement_test else R.string.nextLesson
            )
        })
        requireArguments().getString("KEY_LESSON")?.let { lessonSlug ->
            lessonLoader = AppController.get()
                .dataHelper
                .getLessonFlowable(lessonSlug)
                .subscribe({ lessons ->
                    if (!lessons.isEmpty()) {
                        // An empty emission keeps the lesson from the previous emission.
                        this.lesson = lessons.first()
                    }
                    // Rows are built only once, from the first emission that holds a lesson. Later
                    // emissions from the flowable replace lesson but do not rebuild or re-animate
                    // the rows.
                    if (views.isEmpty() && this.lesson != null) {
                        // The first row is always used; rows two and three only for sequences with
                        // more than one activity.
                        views.add(view.findViewById(R.id.lesson_loading_one))
                        lesson!!.let { lesson ->
                            if (lesson.activitySequence.size > 1) {
                                views.add(view.findViewById(R.id.lesson_loading_two))
                                views.add(view.findViewById(R.id.lesson_loading_three))
                            } else {
                                view.findViewById<View>(R.id.lesson_loading_two).gone()
                                view.findViewById<View>(R.id.lesson_loading_three).gone()
                            }
                            view.findViewById<View>(
                                R.id.nextLesson
                            ).setOnClickListener(this)
                            (view.findViewById<View>(R.id.vHomeButton) as Button).paintFlags =
                                (view.findViewById<View>(R.id.vHomeButton) as Button).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            view.findViewById<View>(R.id.vHomeButton)
                                .onClick {
                                    // Opens the new or the legacy learner home depending on the
                                    // cached flag, then finishes the host activity.
                                    startActivity(
                                        if (Interactors.cacheManager.isNewLearnerHomeEnabled) {
                                            NewLearnerHomeActivity.newInstance(requireActivity())
                                        } else {
                                            LearnerHomeActivity.newInstance(requireActivity())
                                        }
                                    )
                                    requireActivity().finish()
                                }
                            // With a two-activity sequence, views holds three rows but only rows
                            // one and two are filled here, and loadingLoop stops once currentState
                            // reaches 2, so row three stays hidden.
                            for (i in 0 until
                                    lesson.activitySequence.size
                            ) {
                                if (i >= views.size) break
                                setupView(
                                    views[i],
                                    lesson.activitySequence[i],
                                    i + 1
                                )
                            }
                            // Starts the reveal only after the rows are filled, since loadingLoop
                            // reads lesson and views.
                            loadingLoop()
                        }
                    }
                }, {

                })
            resourceHelper = ResourceHelperRx(lessonSlug)
        }

        if (savedInstanceState != null) {
            // The current field values act as defaults, so a retained instance keeps its counters
            // if the bundle lacks the keys.
            currentState = savedInstanceState.getInt(KEY_STATE, currentState)
            currentActivity = savedInstanceState.getInt(KEY_CURRENT_ACTIVITY, currentActivity)
        }

        mViewLessonResourceContainer =
                view.findViewById(R.id.lesson_loading_resource_container)
        if (mViewLessonResourceContainer != null) {
            val mTxvResourceTitle: TextView =
                    mViewLessonResourceContainer!!.findViewById(R.id.txt_lesson_loading_resource_title)
            val mImgResourcePhoto: ImageView =
                    mViewLessonResourceContainer!!.findViewById(R.id.img_lesson_loading_resource_img)
            mTxvResourceTitle.text = resourceHelper.title
            resourceHelper.setPhotoUrl(mImgResourcePhoto)
            mViewLessonResourceContainer!!.onClick {
                // The activity picker is offered only to UX testers and debug builds; it lists
                // twelve types, and the chosen one is passed to the host's nextActivity.
                if (Interactors.cacheManager.features.isUxTester || AppController.isDebug()) {
                    val adapter = ArrayAdapter<Vars.EActivityType>(
                        requireActivity(),
                        android.R.layout.simple_spinner_dropdown_item, android.R.id.text1
                    )
                    adapter.add(Vars.EActivityType.WORDMATCH)
                    adapter.add(Vars.EActivityType.VOCABQUIZ)
                    adapter.add(Vars.EActivityType.MISSINGWORDS)
                    adapter.add(Vars.EActivityType.READING_COMPREHENSION)
                    adapter.add(Vars.EActivityType.WORDSCRAMBLE)
                    adapter.add(Vars.EActivityType.SENTENCE_MIX)
                    adapter.add(Vars.EActivityType.MEMORYGAME)
                    adapter.add(Vars.EActivityType.AUDIO_MATCH)
                    adapter.add(Vars.EActivityType.IMAGETAGGER)
                    adapter.add(Vars.EActivityType.LISTENINGCOMP)
                    adapter.add(Vars.EActivityType.TIMESTAMPQUIZ)
                    adapter.add(Vars.EActivityType.BUBBLEGAME)

                    AlertDialog.Builder(requireActivity()).setTitle("Choose activity to start")
                        .setAdapter(adapter) { _: DialogInterface?, which: Int ->
                            val type = adapter.getItem(which)
                            if (type != null) {
                                (activity as ActivitySequenceActivity).nextActivity(type)
                            }
                        }.show()
                }
            }
        }
        // revealActivity returns at once while lesson is still null, so this only takes effect
        // when the lesson was already loaded.
        if (currentActivity > -1) {
            revealActivity(currentActivity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops emissions that would otherwise write into rows of a destroyed view.
        lessonLoader?.dispose()
        // Clearing makes the next onViewCreated build the rows again from the new layout.
        views.clear()
        _binding = null
    }

    /**
     * Gives the row at index which the most space, shows scores on earlier rows and hides the
     * descriptions of the other rows; an index past the sequence means the lesson is finished.
     */
    private fun revealActivity(which: Int) {
        if (lesson == null || lesson!!.activitySequence.isEmpty()) {
            return
        }
        // Must run before currentActivity is updated, because the dialog check compares which
        // against the previous value.
        showRateThisAppDialogIfNecessary(which)
        currentActivity = which
        val interpolator = AccelerateDecelerateInterpolator()
        var i = 0
        for (v in views) {
            val activity = i++
            if (activity < which) {
                disableView(v, activity)
            }
            val params = v.layoutParams as LinearLayout.LayoutParams
            if (activity != which) {
                v.findViewById<View>(R.id.lesson_loading_activity_description_container).gone()
            }

            var weight = 1f
            // once the selected activity is past the sequence (at most three), the lesson is finished and the result is shown
            if (!lesson!!.isValid || !lesson!!.activitySequence.isValid || which >= lesson!!.activitySequence.size || which >= 3
            ) {
                // Runs once per call, on the first row, so updateProgress and the result
                // animations fire once. For a three-activity lesson with which = 3, every row
                // shrinks to 0.5, the result area grows from 0 to 1 and the header shrinks from 1
                // to 0.
                if (activity == 0) {
                    updateProgress()
                    val animObject = ValueAnimator.ofObject(
                        WeightEvaluator(binding.result), 0, 1f
                    )
                        .setDuration(TIME - 200)
                    animObject.interpolator = interpolator
                    animObject.startDelay = 300
                    animObject.start()
                    if (mViewLessonResourceContainer != null) {
                        val animObject1 = ValueAnimator.ofObject(
                            WeightEvaluator(mViewLessonResourceContainer!!),
                            1,
                            0
                        ).setDuration(TIME - 200)
                        animObject1.interpolator = interpolator
                        animObject1.startDelay = 300
                        animObject1.start()
                    }
                }
                weight = 0.5f
            }

            // Animates from the row's current weight, so repeated calls move smoothly. For which =
            // 1 of 3 in progress: row 0 goes to 1, row 1 to 3 and row 2 to 1.
            val animObject = ValueAnimator.ofObject(
                WeightEvaluator(v),
                params.weight,
                if (activity == which) 3f else weight
            ).setDuration(TIME - 200)
            animObject.interpolator = interpolator
            animObject.startDelay = 300
            animObject.start()
        }
        // When which is past the last row there is no row to highlight, so the fade is skipped.
        if (views.size > which) {
            val resultContainer = views[which]
            val title = resultContainer.findViewById<TextView>(
                R.id.txt_lesson_loading_activity_type_title
            )
            val description =
                resultContainer.findViewById<View>(R.id.lesson_loading_activity_description_container)
            // Title and description fade out from 500 ms to 800 ms, then fade back in starting at
            // 900 ms, when the description is also made visible.
            val titleAnim =
                ObjectAnimator.ofFloat(title, "alpha", 1f, 0f)
            titleAnim.duration = TIME - 200
            titleAnim.startDelay = TIME
            titleAnim.start()
            var descriptionAnim =
                ObjectAnimator.ofFloat(description, "alpha", 1f, 0f)
            descriptionAnim.duration = TIME - 200
            descriptionAnim.startDelay = TIME
            descriptionAnim.start()
            resultContainer.postDelayed({
                descriptionAnim =
                    ObjectAnimator.ofFloat(description, "alpha", 0f, 1f)
                descriptionAnim.duration = TIME - 200
                descriptionAnim.start()
                val titleAnim1 = ObjectAnimator.ofFloat(title, "alpha", 0f, 1f)
                titleAnim1.duration = TIME - 200
                titleAnim1.start()
                description.visibility = View.VISIBLE
            }, (TIME + 400))
        }
    }

    /**
     * Tells the host the lesson is finished and, when online, synchronizes, deletes the lesson's
     * cached data and, outside explore mode, preloads the next lesson of the unit.
     */
    private fun updateProgress() {
        (activity as? ActivitySequenceActivity)?.lessonFinished(lesson!!.id)

        if (NetworkHelper.isOnline) {
            UserExperienceServiceNow.synchronize(requireContext())

            AppController.get()
                .dataHelper
                .deleteResourceAndLesson(requireArguments().getString("KEY_LESSON")!!)

            if (!requireArguments().getBoolean("KEY_EXPLORE", false)) {
                GlobalScope.launch {
                    delay(500)

                    // The coroutine outlives the fragment, so it stops if the fragment was removed
                    // during the 500 ms delay.
                    if (!isAdded) {
                        return@launch
                    }

                    viewModel.preLoadNextInUnit()
                }
            }
        }
    }

    private fun showRateThisAppDialogIfNecessary(which: Int) {
        // A repeated reveal of the same activity must not count the lesson twice.
        if (currentActivity == which) {
            return
        }
        // count finished lessons and ask for a rating on every fourth one
        if (!Interactors.cacheManager.isAppRated
            && Utility.checkGooglePlayServices(activity)
        ) {
            // With a valid sequence, only a reveal whose index equals the sequence size, meaning
            // all activities are done, counts as a finished lesson.
            if (lesson!!.activitySequence.isValid && lesson!!.activitySequence.size != which) {
                return
            }

            val finishedLessons = Interactors.cacheManager.finishedLessons + 1
            Interactors.cacheManager.finishedLessons = finishedLessons
            if ((finishedLessons % 4 == 0)) {
                val resources = resources
                // Resetting restarts the count, so with a stored count of 3 this lesson makes 4,
                // shows the dialog and stores 0.
                Interactors.cacheManager.finishedLessons = 0
                val dialog = RateThisAppDialog.newInstance(
                    resources.getString(
                        R.string.rateVoxyTitle,
                        resources.getString(R.string.app_name)
                    ),
                    resources.getString(R.string.rateAppMessage)
                )

                // show throws IllegalStateException when the fragment's state is already saved;
                // the error is recorded and the dialog is skipped.
                try {
                    dialog.show(childFragmentManager, "rate_dialog")
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(ToResearchLLFException(e))
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again after loading started, jumps straight to the lesson's
        // progress.
        if (!hidden && currentState > 0 && lesson != null) {
            revealActivity(lesson!!.progress)
        }
    }

    /**
     * Reveals the next row each 500 ms by posting itself again. For three rows starting at 0, the
     * header slides in at once and the rows appear at 500, 1000 and 1500 ms; the next call then
     * finds currentState at 3 and calls revealActivity. An IllegalStateException is recorded and
     * falls back to revealActivity(0).
     */
    private fun loadingLoop() {
        try {
            if (currentState >= lesson!!.activitySequence.size || currentState >= views.size
            ) {
                // every activity view is revealed, show the current progress
                revealActivity(lesson!!.progress)
            } else {
                // translate resource header when it's first drawn
                if (currentState == 0 && mViewLessonResourceContainer != null) {
                    translateAnimation(mViewLessonResourceContainer!!, TIME)
                    mViewLessonResourceContainer!!.visible()
                }
                postDelayed(500) {
                    // The rows can be cleared by onDestroyView before this delayed block runs.
                    if (views.size <= currentState) {
                        return@postDelayed
                    }
                    val v = views[currentState]
                    revealView(v, TIME)
                    currentState++
                    loadingLoop()
                }
            }
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchLLFException(e))
            revealActivity(0)
        }
    }

    private fun translateAnimation(v: View, time: Long) {
        honeycombAnimation(v, time)
    }

    private fun honeycombAnimation(v: View, time: Long) {
        // Slides the view in from 2000 px to the right to its laid-out position.
        val animation =
            ObjectAnimator.ofFloat(v, "translationX", 2000f, 0f)
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.setDuration(time).start()
    }

    private fun disableView(v: View, whichActivity: Int) {
        // Rows past the lesson's recorded activities get no score.
        if (whichActivity >= lesson!!.activities.size) {
            return
        }
        val faded = AnimationUtils.loadAnimation(AppController.get(), R.anim.fadein)
        // The percentage is truncated, not rounded: 7 correct of 9 gives 77.7, shown as 77%.
        val perScore = (100 * ((lesson!!.activities[whichActivity] as RActivity).correctAnswers.toDouble() / (lesson!!.activities[whichActivity] as RActivity).totalAnswers)).toInt()
        val textView = v.findViewById<TextView>(R.id.txt_lesson_loading_activity_type_score)
        textView.text = "$perScore%"
        textView.animation = faded
    }

    /**
     * Fills one row with a numbered title such as "2. " plus the type title, the type's icon, its
     * instructions and the start button listener.
     */
    private fun setupView(v: View, type: String, position: Int) {
        v.tag = "activated"
        val title = v.findViewById<TextView>(R.id.txt_lesson_loading_activity_type_title)
        title.text = "$position. ${getStringForActivityType(type)}"
        val icon = v.findViewById<ImageView>(R.id.img_lesson_loading_activity_modality_img)
        icon.setImageDrawable(getDrawableForActivityType(type))
        val description =
            v.findViewById<TextView>(R.id.txt_lesson_loading_activity_type_instructions)
        description.text =
            getInstructionsForType(v.context, Vars.EActivityType.getTypeForSlug(type))
        v.findViewById<Button>(R.id.btn_lesson_loading_activity_start).setOnClickListener(
            this
        )
        // Rows that loadingLoop already passed, for example after the fragment is recreated,
        // appear at once without a slide.
        if (currentState >= position) {
            revealView(v, 0)
        }
    }

    /**
     * Types without their own description text get an empty string.
     */
    private fun getInstructionsForType(context: Context, nextActivity: Vars.EActivityType): String {
        return when (nextActivity) {
            Vars.EActivityType.WORDMATCH -> context.getString(R.string.activity_wordmatch_description)
            Vars.EActivityType.VOCABQUIZ -> context.getString(R.string.activity_vocabquiz_description)
            Vars.EActivityType.MISSINGWORDS -> context.getString(R.string.activity_wordblanks_description)
            Vars.EActivityType.READING_COMPREHENSION -> context.getString(R.string.activity_readingcomp_description)
            Vars.EActivityType.MEMORYGAME -> context.getString(R.string.activity_memorygame_description)
            Vars.EActivityType.SENTENCE_MIX -> context.getString(R.string.activity_sentencemix_description)
            Vars.EActivityType.WORDSCRAMBLE -> context.getString(R.string.activity_wordscramble_description)
            Vars.EActivityType.AUDIO_MATCH -> context.getString(R.string.activity_audiomatch_description)
            Vars.EActivityType.LISTENINGCOMP -> context.getString(R.string.activity_listeningcomp_description)
            Vars.EActivityType.IMAGETAGGER -> context.getString(R.string.activity_imagetagger_description)
            Vars.EActivityType.BUBBLEGAME -> context.getString(R.string.activity_wordpop_description)
            else -> ""
        }
    }

    private fun revealView(v: View, time: Long) {
        translateAnimation(v, time)
        v.visible()
    }

    /**
     * The icon comes from the resource id that Utility maps for the type slug.
     */
    private fun getDrawableForActivityType(eActivityType: String): Drawable {
        return ContextCompat.getDrawable(
            requireActivity(),
            Utility.getResIdForActivityType(Vars.EActivityType.getTypeForSlug(eActivityType))
        )!!
    }

    private fun getStringForActivityType(eActivityType: String): String {
        return resources.getString(Utility.getTitleStringIdForActivityType(Vars.EActivityType.getTypeForSlug(eActivityType)))
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_lesson_loading_activity_start -> {
                // The first start tap of each lesson is tracked; later taps only notify the parent
                // fragment.
                if (isNewLesson) {
                    analyticsReporter.trackEvent("Start Lesson button", emptyMap())
                    isNewLesson = false
                }
                (parentFragment as LessonLoadingFragment).onActivityLoadFinished()
            }
            R.id.nextLesson -> {
                isNewLesson = true
                // Online, the button is replaced by the loading view and the host is flagged to
                // fetch a new unit; explore mode just closes the host, otherwise the next lesson
                // loads after 500 ms. Offline, progress is synchronized and the host closes.
                if (NetworkHelper.isOnline) {
                    v.gone()
                    view?.findViewById<View>(R.id.vLoading)?.visible()
                    val activity = requireActivity()
                    (activity as ActivitySequenceActivity).shouldGetNewUnit = true
                    if (requireArguments().getBoolean("KEY_EXPLORE", false)) {
                        activity?.finish()
                    } else {
                        GlobalScope.launch {
                            delay(500)
                            viewModel.loadNextInUnit()
                        }
                    }
                } else {
                    UserExperienceService.synchronize(requireContext())
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Used as the evaluator of a ValueAnimator so that each frame writes the interpolated value
     * into the view's LinearLayout weight. Reassigning layoutParams makes the layout remeasure.
     * Because the values are Numbers, start and end may be Int or Float, as in 0 to 1f.
     */
    private class WeightEvaluator(private val v: View) : FloatEvaluator() {
        override fun evaluate(fraction: Float, startValue: Number, endValue: Number): Float {
            val startFloat = super.evaluate(fraction, startValue, endValue)
            val seekBarLayoutParams =
                v.layoutParams as LinearLayout.LayoutParams
            seekBarLayoutParams.weight = startFloat
            v.layoutParams = seekBarLayoutParams
            return startFloat
        }
    }


    companion object {
        /**
         * Base animation time in ms; most animations run for TIME - 200 = 300 ms after a 300 ms
         * start delay.
         */
        private const val TIME: Long = 500
        const val KEY_CURRENT_ACTIVITY = "KEY_CURRENT_ACTIVITY"
        const val KEY_STATE = "KEY_STATE"
    }
}

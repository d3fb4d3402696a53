/*
 * Builds a screen showing the user's level on a segmented scale and the history of their
 * assessment scores. onCreateView draws the scale through setupUserLevels, sets the
 * next-assessment text and button, and, for users with VPA enabled, shows two skeleton rows and
 * then starts getUserVPAs. When that fetch completes, setupAssessmentViews replaces the skeleton
 * rows with one row per assessment. If the user's level is neither the first nor the last,
 * setupUserLevels sets needPositioning, and onResume then centres the level label over its segment
 * once the views have been laid out.
 */
package com.fennotra.news.view.performance

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.databinding.MyLevelFragmentBinding
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.ToResearchException
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.dpToPx
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.tryLaunch
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.model.User
import com.fennotra.news.model.VpaScores
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.custom.UserScoreCircle
import com.fennotra.news.view.units.vpa.VpaActivity
import com.fennotra.news.view.utils.showNoOptDialog

import java.text.DateFormat
import java.util.Date

import kotlinx.coroutines.GlobalScope

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kotlin.math.roundToInt

class MyLevelFragment : VoxyFragment(), KoinComponent {
    private lateinit var viewBinding: MyLevelFragmentBinding
    /**
     * Set by setupUserLevels only when the user's level is a middle segment, and read by onResume
     * to decide whether the label needs moving.
     */
    private var needPositioning = false

    private val analyticsReporter: AnalyticsReporter by inject()

    /**
     * Factor that turns a level's start and end values into the whole-number range shown in
     * vLevelScore.
     */
    private val userMaxScore = 1680


    // level whose range contains the user's quantum; logs out when none matches
    private val userLevel: User.ScaleLevel by lazy {
        // Computed once, on first access. A level matches when startValue <= quantum <= endValue,
        // and the first match in list order is used.
        val quantum = Interactors.userManager.user.quantum

        val userLevel =
            Interactors.userManager.user.scaleLevels.find { scaleLevel -> (scaleLevel.startValue <= quantum && scaleLevel.endValue >= quantum) }

        if (userLevel == null) {
            FirebaseCrashlytics.getInstance().apply {
                log("scale levels ${Interactors.userManager.user.scaleLevels}")
                log("userInfo $Interactors.userManager.user")
                log("quantum $quantum")
                recordException(ToResearchException("${"scaleLevels ${Interactors.userManager.user.scaleLevels}"}"))
            }

            // Besides the Crashlytics report, a logout is posted on the bus. A fixed ScaleLevel
            // built from literal values is still returned, so callers never get null.
            RxBus.post(LogoutEvent)
            User.ScaleLevel("", 10.0, 1, "", 2, 3, "", 0.0)
        } else userLevel

    }

    /**
     * Written by getUserVPAs, either as a list sorted by completion time or as an empty list, and
     * read by setupAssessmentViews.
     */
    private var userVPAs = listOf<VpaScores.VpaScore>()

    /**
     * Parses the dateCompleted strings of assessments. Because these timestamps start with year,
     * month and day, sorting them as strings also sorts them by time.
     */
    private val dateFormatMonthDayYearMinSecs =
        Utility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Formats parsed dates for display, using the default date style of the default locale.
     */
    private val dateFormatMonthDayYear =
            DateFormat.getDateInstance()


    companion object {
        // Row height for each scale segment. It is converted with dpToPx for the segment
        // container.
        private const val LEVELS_WRAPPER_ITEMS_HEIGHT_DP = 30

        fun newInstance(): MyLevelFragment {

            return MyLevelFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = MyLevelFragmentBinding.inflate(layoutInflater)

        // The scale is built first, so userLevel is resolved, and may post a logout, before any
        // assessment UI is set up.
        setupUserLevels()

        val user = Interactors.userManager.user

        // The skeleton rows must be added before the fetch starts, because setupAssessmentViews
        // clears the container before adding the real rows.
        if (user.hasVpaEnabled) {
            setupSkeleton()
            getUserVPAs()
        }

        // Three outcomes follow. With the Android VPA feature on, the button or a countdown
        // appears. With it off but the no-opt conditions met, a see-more dialog is offered.
        // Otherwise both views are hidden.
        if (Interactors.userManager.features.hasVpaEnabledOnAndroid) {
            // A value of 0 days means the assessment can be taken now, so the button is shown
            // instead of the countdown.
            if (Interactors.userManager.user.daysTillNextAssessment == 0) {
                viewBinding.vNextAssessmentText.text = getString(R.string.next_assessment_ready)
                viewBinding.vTestLevelButton.visible()

                // The tap is tracked before VpaActivity opens.
                viewBinding.vTestLevelButton.onClick {
                    analyticsReporter.trackEvent("Test Your Level button", emptyMap())
                    startActivity(VpaActivity.newInstance(requireContext()))
                }

            } else {
                val s = getString(R.string.next_assessment_in)

                // The day count is passed twice: once to choose the plural form and once to fill
                // it into the string.
                val quantityString = resources.getQuantityString(R.plurals.num_days,Interactors.userManager.user.daysTillNextAssessment,Interactors.userManager.user.daysTillNextAssessment)

                val prefName = SpannableString("$s $quantityString")

                // The span starts at s.length, so the separating space and the day phrase are
                // coloured and the leading label keeps its normal colour.
                prefName.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.primary)),
                    s.length, prefName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                viewBinding.vNextAssessmentText.text = prefName
                viewBinding.vTestLevelButton.gone()
            }
        } else if (!Interactors.userManager.features.hasVpaEnabledOnAndroid
                   && !user.mustTakeVpa
                       && user.isVpaDateExpired()
                           && !user.hasBlockedVpa) {
            // This branch applies only when the feature is off, the user is not required to take a
            // VPA, the VPA date has expired and VPA is not blocked. The button label is reused to
            // open the dialog with the organisation's support URL.
            val url = Interactors.userManager.user.organization.customSupportUrl

            viewBinding.vNextAssessmentText.text = getString(R.string.next_assessment_ready)
            viewBinding.vTestLevelButton.text = getString(R.string.no_opt_see_more)
            viewBinding.vTestLevelButton.visible()
            viewBinding.vTestLevelButton.onClick {
                requireActivity().showNoOptDialog(layoutInflater, url)
            }

        } else {
            // If no condition matches, both views are hidden.
            viewBinding.vNextAssessmentText.gone()
            viewBinding.vTestLevelButton.gone()
        }

        return viewBinding.root
    }

    /**
     * Adds one weighted segment to vLevelsWrapper per scale level, marks the user's segment, fills
     * in the level texts, and either aligns the level label or defers that to onResume.
     */
    private fun setupUserLevels() {
        val scaleLevels = Interactors.userManager.user.scaleLevels

        // Every segment gets layout weight 1, so segments share the wrapper width equally. An
        // empty list adds no segments and leaves the texts unset.
        scaleLevels.forEachIndexed { index, _ ->
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.RECTANGLE
            // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. The first segment rounds its left corners and the last rounds
            // its right corners. With a single level, the index-0 branch is matched first, so only
            // the left corners are rounded.
            gd.cornerRadii = when (index) {
                0 -> listOf(8f, 8f, 0f, 0f, 0f, 0f, 8f, 8f).toFloatArray()
                scaleLevels.size - 1 -> listOf(0f, 0f, 8f, 8f, 8f, 8f, 0f, 0f).toFloatArray()
                else -> listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f).toFloatArray()
            }
            // Segments with index up to userLevel.offset are drawn in the solid primary colour.
            // Later segments get the 30% alpha variant.
            gd.setColor(requireContext().getColor(if (index > userLevel.offset) R.color.primary_alpha_30 else R.color.primary))

            val container =
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                }

            // The weight of 1f, together with MATCH_PARENT width, splits the row evenly among
            // segments.
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    LEVELS_WRAPPER_ITEMS_HEIGHT_DP.dpToPx,
                    1f
                )
            ).apply {
                setMargins(1, 1, 1, 1)
                gravity = Gravity.CENTER_HORIZONTAL
            }.also {
                container.layoutParams = it
            }

            val containerTopView = FrameLayout(requireContext())

            // A thin grey marker strip is placed above the segment fill.
            FrameLayout.LayoutParams(
                4,
                LEVELS_WRAPPER_ITEMS_HEIGHT_DP
            ).apply {
                containerTopView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.voxy_gray))
            }.also {
                containerTopView.layoutParams = it
            }

            // INVISIBLE, rather than GONE, keeps the marker's space on every segment, so all fills
            // start at the same height. Only the segment equal to userLevel shows it.
            containerTopView.visibility = if (scaleLevels[index] == userLevel) View.VISIBLE else View.INVISIBLE
            container.addView(containerTopView)

            FrameLayout(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                ViewCompat.setBackground(this, gd)
            }.also {
                container.addView(it)
            }

            // Each segment column is appended in list order, so segment positions follow the order
            // of scaleLevels.
            viewBinding.vLevelsWrapper.addView(container)

            //  hide the score when the user has no VPA access
            if (!Interactors.userManager.user.hasVpaEnabled) {
                viewBinding.vLevelScore.gone()
            }

            viewBinding.vLevelDescription.text = userLevel.description
            viewBinding.vLevelText.text = userLevel.name
            // Values are truncated by toInt. For example, startValue 0.25 and endValue 0.5 give
            // "420-840" after the score label.
            viewBinding.vLevelScore.text = getString(R.string.score) + " " + (userLevel.startValue * userMaxScore).toInt() + "-" + (userLevel.endValue * userMaxScore).toInt()

            //  set view position on onResume with delay
            if (scaleLevels.isNotEmpty()) {
                // The first level keeps the label at its default start position. The last level
                // gets gravity END. Any other level needs a computed x, which requires measured
                // widths, so it is left to onResume.
                when (userLevel) {
                    scaleLevels.first() -> { }
                    scaleLevels.last() -> viewBinding.vLevelContainer.apply {
                        layoutParams =
                            (LinearLayout.LayoutParams(layoutParams)).apply {
                                gravity = Gravity.END
                            }
                    }
                    else -> needPositioning = true
                }
            }
        }
    }

    /**
     * Moves the level label only when needPositioning was set. The widths it reads are known only
     * after layout, so the work runs in a block posted with a 50 ms delay.
     */
    override fun onResume() {
        super.onResume()

        if (needPositioning) {
            postDelayed(50L) {
                Interactors.userManager.user.scaleLevels.let {

                    val segmentWidth = viewBinding.vLevelsWrapper.width.toFloat() / it.size

                    // The label is centred over the segment at index offset. For example, a 600 px
                    // wrapper with 6 levels gives 100 px segments, and offset 2 with a 120 px
                    // label gives x = 2*100 + 50 - 60 = 190.
                    viewBinding.vLevelContainer.let {  view ->
                        view.x = ((userLevel.offset * segmentWidth) + segmentWidth / 2) - (viewBinding.vLevelContainer.width / 2)
                    }
                }
            }
        }
    }

    /**
     * Adds two item rows whose score circle and info containers are in skeleton mode, so the list
     * area is filled while scores load.
     */
    private fun setupSkeleton() {
        repeat(2) {
            val tv = LayoutInflater.from(activity)
                .inflate(R.layout.my_level_vpa_item, viewBinding.vVPAContainer, false)

            //  get user score circle container and set skeleton view
            (tv.findViewById<View>(R.id.vUserScoreCircleContainer) as ViewGroup)
                .apply { enableSkeleton() }

            //  get user level container and set skeleton view
            (tv.findViewById<View>(R.id.vLevelInfoContainer) as ViewGroup)
                .apply { enableSkeleton() }

            viewBinding.vVPAContainer.addView(tv, viewBinding.vVPAContainer.childCount)
        }
    }


    private fun setupAssessmentViews() {
        // Clears the skeleton rows, or any earlier rows, before the real ones are built.
        viewBinding.vVPAContainer.removeAllViews()

        // Each row is inserted at index 0. Since userVPAs is sorted oldest first, the newest
        // assessment ends up at the top.
        userVPAs.forEach { assessment ->
            val tv = LayoutInflater.from(activity)
                .inflate(R.layout.my_level_vpa_item, viewBinding.vVPAContainer, false)

            // The circle is driven by the assessment's total section quantum.
            tv.findViewById<UserScoreCircle>(R.id.vUserScoreCircle)
                .quantum = assessment.sectionQuanta.total

            val vOverallScore: TextView = tv.findViewById(R.id.vOverallScore)
            val vReadingScore: TextView = tv.findViewById(R.id.vReadingScore)
            val vListeningScore: TextView = tv.findViewById(R.id.vListeningScore)
            val vGrammarScore: TextView = tv.findViewById(R.id.vGrammarScore)
            val vSpeakingScore: TextView = tv.findViewById(R.id.vSpeakingScore)
            val cal = Utility.calendar

            // setup total score view
            SpannableStringBuilder(assessment.adjustedScore.roundToInt().toString())
                .apply { insert(0, "${getString(R.string.totalScore)}: ") }
                .also { score  ->
                    vOverallScore.text = score
                }

            // setup reading score view
            SpannableStringBuilder(assessment.sectionLevels.reading)
                .apply { insert(0, "${getString(R.string.reading)}: ") }
                .apply {
                    // The bold span runs from just after the first colon to the end, so the
                    // section value, together with its leading space, is bold and the label is
                    // not. The total score line has no such span.
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexOf(':') + 1,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }.also { reading ->
                    vReadingScore.text = reading
                }

            // setup listening score view
            SpannableStringBuilder(assessment.sectionLevels.listening)
                .apply { insert(0, "${getString(R.string.listening)}: ") }
                .apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexOf(':') + 1,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }.also { listening ->
                    vListeningScore.text = listening
                }

            // setup grammar score view
            SpannableStringBuilder(assessment.sectionLevels.grammar)
                .apply { insert(0, "${getString(R.string.grammar)}: ") }
                .apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexOf(':') + 1,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }.also { grammar ->
                    vGrammarScore.text = grammar
                }

            // setup speaking score view
            if (assessment.sectionLevels.speaking == null) {
                // With no speaking level, the row is hidden and the whole item becomes clickable
                // under the same conditions that control the top button in onCreateView.
                vSpeakingScore.gone()
                if (Interactors.userManager.features.hasVpaEnabledOnAndroid
                    && Interactors.userManager.user.daysTillNextAssessment == 0
                ) {
                    // The tap reopens VpaActivity for this particular assessment.
                    tv.setOnClickListener {
                        startActivity(VpaActivity.newInstance(requireContext(), assessment))
                    }
                } else if (!Interactors.userManager.features.hasVpaEnabledOnAndroid
                    && !Interactors.userManager.user.mustTakeVpa
                    && Interactors.userManager.user.isVpaDateExpired()
                    && !Interactors.userManager.user.hasBlockedVpa
                ) {
                    // In the no-opt case, the tap shows the same support dialog as the top button.
                    val url = Interactors.userManager.user.organization.customSupportUrl
                    tv.setOnClickListener {
                        requireActivity().showNoOptDialog(layoutInflater, url)
                    }
                }
            } else {
                SpannableStringBuilder(assessment.sectionLevels.speaking)
                    .apply { insert(0, "${getString(R.string.pronunciation)}: ") }
                    .apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            indexOf(':') + 1,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }.also { speaking ->
                        vSpeakingScore.text = speaking
                    }
            }
            // setup the test date and level

            (dateFormatMonthDayYearMinSecs.parse(assessment.dateCompleted) ?: Date(0))
                .apply { cal.time = this }

            // If parsing returns null, the shared calendar holds Date(0), and that date is what
            // gets shown.
            tv.findViewById<TextView>(R.id.vTestDate).text = dateFormatMonthDayYear.format(cal.time)
            tv.findViewById<TextView>(R.id.vOverallLevel).text = assessment.sectionLevels.total
            // The date and overall level are set before the row is added at the top.
            viewBinding.vVPAContainer.addView(tv, 0)

        }


    }

    /**
     * Fetches the VPA scores. It passes tryLaunch the fetch, a handler for the result and a
     * handler that falls back to an empty list, and both handlers rebuild the assessment rows.
     */
    private fun getUserVPAs() {
        GlobalScope.tryLaunch({
            Interactors.client.getVpaScores()
        }, { list ->
            userVPAs = list?.map { it.results }?.sortedBy { it.dateCompleted } ?: listOf()
            // Rows are built only while the fragment still has an activity that is not finishing,
            // because setupAssessmentViews inflates views from it.
            if (activity != null && !requireActivity().isFinishing) {
                setupAssessmentViews()
            }
        }, {
            // With an empty list, the rebuild only removes the skeleton rows.
            userVPAs = listOf()
            setupAssessmentViews()
        })
    }
}

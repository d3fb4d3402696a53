/*
 * Shows a lesson preview screen that mirrors PreviewViewModel state into its widgets and sends
 * clicks, fragment results and launched-screen results back to that view model. The view model is
 * built from the navigation argument data, and its viewState is split into per-property observers,
 * so each widget is touched only when its own slice changes. One-shot commands from viewCommands
 * are collected on the view lifecycle and routed through handleViewCommand, which navigates, opens
 * an activity-lab screen through activityLauncher, or finishes the host activity with a result
 * code. The isFirstStart flag makes the optional contentToShow routing run once per fragment
 * instance, right after loading first completes.
 */
package com.fennotra.news.view.lessonLab.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentLessonLabPreviewBinding
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.aiChat.speaking.AiSpeakingChatActivity
import com.fennotra.news.view.activityLab.aiChat.text.AiChatActivity
import com.fennotra.news.view.activityLab.bubbleGame.BubbleGameActivity
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchActivity
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntActivity
import com.fennotra.news.view.activityLab.pronunciation.PronunciationActivity
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz.ListeningQuizActivity
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz.VideoQuizActivity
import com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch.InfoMatchActivity
import com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz.ReadingQuizActivity
import com.fennotra.news.view.activityLab.spelling.SpellingActivity
import com.fennotra.news.view.activityLab.swipe.SwipeActivity
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.lessonLab.preview.adapter.PreviewItemAdapter
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.utils.pollCommands
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * Binds a FragmentLessonLabPreviewBinding and handles LessonPreviewViewCommand values; the base
 * class supplies binding and the command hook that handleViewCommand overrides.
 */
class PreviewFragment : BaseFragment<FragmentLessonLabPreviewBinding, LessonPreviewViewCommand>() {

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentLessonLabPreviewBinding = FragmentLessonLabPreviewBinding::inflate

    private val navArgs: PreviewFragmentArgs by navArgs()
    /**
     * Resolved lazily, and the first access reads navArgs, so the fragment's navigation arguments
     * must be present before viewModel is touched; navArgs.data is handed to the Koin factory as
     * its parameter.
     */
    private val viewModel: PreviewViewModel by viewModel { parametersOf(navArgs.data) }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * result API requires. RESULT_OK moves on to the next activity, code 11 opens results, and any
     * other code, such as a cancel, does nothing.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) viewModel.startNextActivity()
        else if (result.resultCode == ACTIVITY_LAB_WEB_VIEW_RESULT_CODE_RESULTS) viewModel.onResultsClick()
    }

    /**
     * Lives on the fragment rather than the view, so recreating the view does not repeat the
     * contentToShow routing; a new fragment instance starts at true again.
     */
    private var isFirstStart = true

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the leave dialog reports back under this key, the view model runs its leave
        // handling.
        setupLeaveDialogHandler("LEAVE_DIALOG_RESULT_KEY") { viewModel.onLeaveLesson() }

        setFragmentResultListener(START_FIRST_AVAILABLE_ACTIVITY) { _, _ ->
            viewModel.startNextActivity()
        }

        // The same constant serves as the request key and the bundle key; a missing string arrives
        // as "" in onNextLesson.
        setFragmentResultListener(NEXT_LESSON_PATH) { _, bundle ->
            val nextPath = bundle.getString(NEXT_LESSON_PATH, "")
            viewModel.onNextLesson(nextPath)
        }

        // Fired by the unavailable dialog that NavigateToUnavailableDialog opens.
        setFragmentResultListener("UNAVAILABLE_DIALOG_RESULT_KEY") { _, _ ->
            viewModel.onLessonUnavailable()
        }
        
        binding.apply {
            contentOverview.setupSolidOutlinedBackground(
                strokeWidth = 2, 
                cornerRadius = 8, 
                strokeColorRes = R.color.neutral_darker
            )

            noActivitiesLayout.setupSolidOutlinedBackground(
                strokeWidth = 2,
                cornerRadius = 8,
                strokeColorRes = R.color.accent_error_regular
            )

            footer.apply {
                copyright.gone()
                next.visible()
            }

            activities.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                // The lesson-lab listener casts its item to PreviewItem.ActivityItem, so the
                // adapter must only call it for activity rows; any other item type would throw
                // ClassCastException.
                val previewItemAdapter = PreviewItemAdapter(requireContext(),
                    onLessonLabClickListener = { activityItem ->
                        viewModel.onStartActivity(
                            activityItem as PreviewItem.ActivityItem,
                            fromUser = true
                        )
                    },
                    onResultsClickListener = {
                        viewModel.onResultsClick()
                    }
                )
                adapter = previewItemAdapter

                // Runs on every isLoading change, but routing happens only the first time loading
                // is false with non-empty contentToShow. For example, contentToShow "spelling"
                // reaches the else branch and calls startActivityByType("spelling"), while
                // "overview", "results" and "wordlist" have their own handlers.
                observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
                    if (isFirstStart && !isLoading && !navArgs.data.contentToShow.isNullOrEmpty()) {
                        // Cleared before dispatch, so a later loading cycle cannot route a second
                        // time.
                        isFirstStart = false
                        when (navArgs.data.contentToShow) {
                            "overview" -> viewModel.onContentOverviewClick()
                            "results" -> viewModel.onResultsClick()

                            "wordlist" -> {
                                viewModel.onNavigateToWordList("wordlist")
                            }

                            "" -> {}
                            // Any other value is treated as an activity type
                            else -> viewModel.startActivityByType(navArgs.data.contentToShow!!)
                        }
                    }

                    // Updated on every change, whether or not the routing above ran.
                    loadingProgress.isVisible = isLoading
                }

                observeProperty(viewModel.viewState, { it.activitiesTitleRes }) {
                    // activitiesTitleRes is a string resource id resolved through getString.
                    activitiesTitle.text = getString(it)
                }

                observeProperty(viewModel.viewState, { it.activities }) {
                    previewItemAdapter.submitList(it)
                }

                observeProperty(viewModel.viewState, { it.title }) {
                    lessonTitle.text = it
                    toolbar.title.text = it
                }

                // INVISIBLE rather than GONE keeps the breadcrumb row's space in the layout when
                // the list is empty.
                observeProperty(viewModel.viewState, { it.breadcrumbs }) { breadcrumbs ->
                    breadcrumbsView.visibility = if (breadcrumbs.isEmpty()) View.INVISIBLE else View.VISIBLE
                    breadcrumbsView.setBreadcrumbs(breadcrumbs) { breadcrumb ->
                        viewModel.onBreadcrumbClick(breadcrumb)
                    }
                }

                observeProperty(viewModel.viewState, { it.nextButtonRes }) { res ->
                    binding.footer.next.text = getString(res)
                }

                observeProperty(viewModel.viewState, { it.backgroundImage }) {
                    // A null image leaves whatever was loaded before in place.
                    it?.let { setBlurredImgPreview(it) }
                }

                observeProperty(viewModel.viewState, { it.activitiesCount }) {
                    // The count is prefixed to the plural form chosen for that same number, so 3
                    // yields "3 " followed by the quantity-3 plural string.
                    activitiesCount.text =
                        "$it ${this@PreviewFragment.resources.getQuantityString(R.plurals.learner_home_activities, it)}"
                }

                // Colour, enabled state and outlined background of the retake button all come from
                // the same retakeButtonData object.
                observeProperty(viewModel.viewState, { it.retakeButtonData }) { data ->
                    binding.retakeTestButton.setTextColor(
                        ContextCompat.getColor(requireContext(), data.textColorRes)
                    )
                    binding.retakeTestButton.isEnabled = data.isEnabled
                    binding.retakeTestButton.setupSolidOutlinedBackground(
                        strokeWidth = 2,
                        cornerRadius = 8,
                        strokeColorRes = data.strokeColorRes,
                        backgroundColorRes = data.backgroundColorRes
                    )
                }
                
                observeProperty(viewModel.viewState, { it.progressPercent }) { progress ->
                    lessonProgressIndicator.progress = progress
                }

                // Exactly one of the two info blocks is visible, and the retake button only
                // appears together with the achievement-test info.
                observeProperty(viewModel.viewState, { it.shouldShowLessonInfo }) { shouldShowLessonInfo ->
                    if (shouldShowLessonInfo) {
                        lessonInfoLayout.visible()
                        achievementTestInfoLayout.gone()
                        retakeTestButton.gone()
                    } else {
                        achievementTestInfoLayout.visible()
                        retakeTestButton.visible()
                        lessonInfoLayout.gone()
                    }
                }

                observeProperty(viewModel.viewState, { it.achievementTestInfo }) { achievementTestInfo ->
                    aboutTest.text = achievementTestInfo.title
                    testDescription.text = achievementTestInfo.description
                }

                // The icon is set as the end compound drawable; the zeros clear the other three
                // sides.
                observeProperty(viewModel.viewState, { it.aboutTestIconRes }) { iconRes ->
                    aboutTest.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
                }

                observeProperty(viewModel.viewState, { it.shouldShowDescription }) { shouldShowDescription ->
                    testDescription.isVisible = shouldShowDescription
                }

                // The empty-state layout and the activities list are always shown in opposite
                // states.
                observeProperty(viewModel.viewState, { it.shouldShowNoActivitiesView }) { shouldShowNoActivitiesView ->
                    noActivitiesLayout.isVisible = shouldShowNoActivitiesView
                    activities.isVisible = !shouldShowNoActivitiesView
                }

                observeProperty(viewModel.viewState, { it.shouldShowFooter }) { shouldShowFooter ->
                    footer.root.isVisible = shouldShowFooter
                }

                toolbar.close.setOnClickListener {
                    viewModel.onAttemptToLeave()
                }

                retakeTestButton.setOnClickListener {
                    viewModel.onRetakeTestButtonClick()
                }

                aboutTest.setOnClickListener {
                    viewModel.toggleTestDescription()
                }

                // Passes fromUser = true, unlike the RESULT_OK and fragment-result paths, which
                // use the default.
                footer.next.setOnClickListener {
                    viewModel.startNextActivity(fromUser = true)
                }

                contentOverview.setOnClickListener {
                    viewModel.onContentOverviewClick()
                }
            }

            val viewCommands = viewModel.viewCommands
            // Collecting on the view lifecycle scope stops when the view is destroyed; each
            // emitted value goes through pollCommands with handleViewCommand as the handler.
            viewLifecycleOwner.lifecycleScope.launch {
                viewCommands.collect { pollCommands(it, ::handleViewCommand) }
            }
        }
    }

    /**
     * Any exception from loadImage is handed to the view model instead of propagating out of the
     * state observer.
     */
    private fun setBlurredImgPreview(imageUrl: String) {
        try {
            binding.image.loadImage(imageUrl, true, blurred = true)
        } catch (e: Exception) {
            viewModel.onSetBlurredImageError(e)
        }
    }

    @SuppressLint("ImplicitSamInstance")
    override fun handleViewCommand(command: LessonPreviewViewCommand) {
        // Each branch either navigates within this graph, launches a lab screen, or finishes the
        // host activity with a specific result code for its caller.
        when (command) {
            is LessonPreviewViewCommand.NavigateToCatalog -> {
                // Result code 400 is returned to the host's caller with an empty intent before
                // finishing.
                requireActivity().setResult(400, Intent())
                requireActivity().finish()
            }

            is LessonPreviewViewCommand.NavigateToContentOverview -> findNavController().navigate(
                PreviewFragmentDirections.toContentOverview(command.requestData)
            )

            is LessonPreviewViewCommand.NavigateToActivity -> {
                val requestData = command.requestData
                // Maps the activity slug to its screen class; "grammar-swipe" and "picture-swipe"
                // share SwipeActivity. An unlisted slug gives null and nothing is launched.
                val targetClass = when (requestData.learningSlug) {
                    "grammar-swipe" -> SwipeActivity::class.java
                    "meaning-match" -> MeaningMatchActivity::class.java
                    "listening-quiz" -> ListeningQuizActivity::class.java
                    "spelling" -> SpellingActivity::class.java
                    "info-match" -> InfoMatchActivity::class.java
                    "picture-swipe" -> SwipeActivity::class.java
                    "picture-hunt" -> PictureHuntActivity::class.java
                    "ai-chat" -> AiChatActivity::class.java
                    "video-quiz" -> VideoQuizActivity::class.java
                    "pronunciation" -> PronunciationActivity::class.java
                    "reading-quiz" -> ReadingQuizActivity::class.java
                    "ai-speaking-chat" -> AiSpeakingChatActivity::class.java
                    "bubble-game" -> BubbleGameActivity::class.java
                    else -> null
                }
                targetClass?.let {
                    val intent = Intent(requireActivity(), it).apply {
                        // requestData is cast to Serializable for the extra, so its runtime type
                        // must implement Serializable or the cast throws.
                        putExtra("ACTIVITY_LAB_REQUEST_DATA", requestData as Serializable)
                    }
                    launchActivitySafely(intent)
                }
            }

            is LessonPreviewViewCommand.NavigateToAchievementTestResults -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toAchievementTestResults(command.resultsData)
                )
            }
            is LessonPreviewViewCommand.NavigateToResults -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toResults(command.resultsData)
                )
            }

            is LessonPreviewViewCommand.NavigateToLeaveDialog -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toLeaveDialog(command.leaveDialogData)
                )
            }

            is LessonPreviewViewCommand.ShowError -> {
                // The error toast is shown and then the whole host activity finishes, not just
                // this fragment.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }

            is LessonPreviewViewCommand.SetActivityResultAndFinish -> {
                // The next path travels back to the caller as an extra alongside RESULT_OK.
                val intent = Intent().apply {
                    putExtra("NEXT_LEARNING_OBJECT_PATH", command.nextLearningObjectPath)
                }
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }

            is LessonPreviewViewCommand.NavigateBackToCourse -> {
                // Result code 401 with an empty intent, unlike NavigateBackToUnit below, which
                // finishes without setting a result.
                requireActivity().setResult(401, Intent())
                requireActivity().finish()
            }
            is LessonPreviewViewCommand.NavigateBackToUnit -> {
                requireActivity().finish()
            }

            is LessonPreviewViewCommand.NavigateToUnavailableDialog -> {
                findNavController().navigate(
                    PreviewFragmentDirections.toUnavailableDialog(command.data)
                )
            }
        }
    }

    /**
     * When attached, the launch is posted to the UI thread through the activity; otherwise it
     * retries every 100 ms through the view. If view is null, no retry is scheduled and the intent
     * is dropped.
     */
    private fun launchActivitySafely(intent: Intent) {
        if (isAdded) {
            requireActivity().runOnUiThread {
                activityLauncher.launch(intent)
            }
        } else {
            // Retry shortly until the fragment is attached
            view?.postDelayed(100) {
                launchActivitySafely(intent)
            }
        }
    }

    /**
     * NEXT_LESSON_PATH and START_FIRST_AVAILABLE_ACTIVITY are fragment-result keys listened for in
     * onViewCreated, and 11 is the result code activityLauncher maps to onResultsClick.
     */
    companion object {
        const val NEXT_LESSON_PATH = "NEXT_LESSON_PATH"
        const val ACTIVITY_LAB_WEB_VIEW_RESULT_CODE_RESULTS = 11
        const val START_FIRST_AVAILABLE_ACTIVITY = "START_FIRST_AVAILABLE_ACTIVITY"
    }
}

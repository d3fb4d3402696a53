/*
 * Shows a menu of learning activities for the data passed in through navigation arguments, reusing
 * the lesson preview layout with its lesson-only sections hidden. The fragment builds a
 * ResourceMenuViewModel from that data and watches separate slices of its viewState, each passed
 * through distinctUntilChanged so a view is only touched when its own slice changes. Tapping an
 * activity row calls the view model's onStartActivity, and the view model answers through a queue
 * of view commands that the fragment drains while its view is resumed. A NavigateToActivity
 * command opens the Activity that matches its learning slug, and ShowError shows a toast and
 * closes the host Activity.
 */
package com.fennotra.news.view.activityLab.resourceMenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentLessonLabPreviewBinding
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.mixin.gone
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
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.setupSolidOutlinedBackground
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResourceMenuFragment : BaseFragment<FragmentLessonLabPreviewBinding, ResourceMenuViewCommand>() {
    private val navArgs by navArgs<ResourceMenuFragmentArgs>()
    /**
     * Koin passes navArgs.data as the view model's constructor parameter, so the navigation
     * arguments must be readable when viewModel is first accessed, which happens in onViewCreated.
     */
    private val viewModel: ResourceMenuViewModel by viewModel { parametersOf(navArgs.data) }

    override val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ) -> FragmentLessonLabPreviewBinding = FragmentLessonLabPreviewBinding::inflate

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // These sections of the shared preview layout have no use in this menu, so they are hidden
        // before any state arrives.
        binding.contentOverview.gone()
        binding.footer.copyright.gone()
        binding.breadcrumbsView.gone()
        binding.footer.next.gone()
        binding.lessonProgressIndicator.gone()
        binding.retakeTestButton.gone()

        with(binding) {
            // Gives the empty-state layout a solid outline in the error colour, with the two
            // numbers passed straight through to setupSolidOutlinedBackground.
            noActivitiesLayout.setupSolidOutlinedBackground(
                2,
                8,
                R.color.accent_error_regular,
            )
        }

        binding.activities.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Row taps are cast to PreviewItem.ActivityItem and sent to the view model, while the
        // results listener is left empty, so tapping results does nothing here.
        val adapter =
            PreviewItemAdapter(
                requireContext(),
                onLessonLabClickListener = { item -> viewModel.onStartActivity(item as PreviewItem.ActivityItem) },
                onResultsClickListener = { },
            )
        binding.activities.adapter = adapter

        // Each slice of viewState is collected in its own coroutine on the view lifecycle scope,
        // so collection stops when the view is destroyed, and a recreated view starts new
        // collectors that receive the current state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.map { it.isLoading }.distinctUntilChanged().collect { showLoading ->
                binding.loadingProgress.visibility = if (showLoading) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.map { it.activities }.distinctUntilChanged().collect {
                // The adapter is given the new list as a whole; the earlier distinctUntilChanged
                // skips this call when an equal list is emitted.
                adapter.submitList(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.map { it.title }.distinctUntilChanged().collect {
                // One title value fills both the page header and the toolbar, so the two never
                // differ.
                binding.lessonTitle.text = it
                binding.toolbar.title.text = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.map { it.backgroundImage }.distinctUntilChanged().collect {
                setBlurredImgPreview(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.map { it.activitiesCount }.distinctUntilChanged().collect {
                // The count comes before its plural word, e.g. a count of 3 gives "3 " followed by
                // the form of learner_home_activities that the resources pick for 3.
                binding.activitiesCount.text =
                    "$it ${resources.getQuantityString(
                        R.plurals.learner_home_activities,
                        it,
                    )}"
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.map { it.shouldShowNoActivitiesView }.distinctUntilChanged().collect { showNoActivitiesView ->
                binding.noActivitiesLayout.visibility = if (showNoActivitiesView) View.VISIBLE else View.GONE
                // Both views are set from the same flag, so only one is visible: when it is true
                // the empty-state layout shows and the list is gone, otherwise the reverse.
                binding.activities.visibility = if (showNoActivitiesView) View.GONE else View.VISIBLE
            }
        }

        // Closing finishes the whole host Activity rather than popping this fragment.
        binding.toolbar.close.setOnClickListener { requireActivity().finish() }
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle limits collection to the RESUMED state, so navigation and toasts
            // are only triggered while the screen is in the foreground.
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Handle every queued command until the queue is empty
                    while (true) {
                        // poll removes each command as it is taken and returns null once the queue
                        // is empty, which ends the loop, so a command runs once even if the same
                        // queue is emitted again.
                        val command = commands.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }
    }

    /**
     * Loads the URL into the header image with a grey placeholder and center cropping; an
     * exception thrown during the call is handed to the view model instead of crashing the
     * fragment.
     */
    private fun setBlurredImgPreview(imageUrl: String) {
        try {
            binding.image.loadImage(
                url = imageUrl,
                withGrayPlaceholder = true,
                centerCrop = true,
            )
        } catch (e: Exception) {
            viewModel.onSetBlurredImageError(e)
        }
    }

    override fun handleViewCommand(command: ResourceMenuViewCommand) {
        when (command) {
            is ResourceMenuViewCommand.NavigateToActivity -> {
                // The learning slug decides which Activity opens, and both "picture-swipe" and
                // "grammar-swipe" open SwipeActivity with the same extra. Any other slug gives
                // null, so the two null-safe calls below start nothing.
                val intent =
                    when (command.requestData.learningSlug) {
                        "spelling" -> {
                            Intent(requireActivity(), SpellingActivity::class.java)
                        }

                        "reading-quiz" -> {
                            Intent(requireActivity(), ReadingQuizActivity::class.java)
                        }

                        "info-match" -> {
                            Intent(requireActivity(), InfoMatchActivity::class.java)
                        }

                        "video-quiz" -> {
                            Intent(requireActivity(), VideoQuizActivity::class.java)
                        }

                        "ai-chat" -> {
                            Intent(requireActivity(), AiChatActivity::class.java)
                        }

                        "ai-speaking-chat" -> {
                            Intent(requireActivity(), AiSpeakingChatActivity::class.java)
                        }

                        "pronunciation" -> {
                            Intent(requireActivity(), PronunciationActivity::class.java)
                        }

                        "picture-swipe" -> {
                            Intent(requireActivity(), SwipeActivity::class.java)
                        }

                        "grammar-swipe" -> {
                            Intent(requireActivity(), SwipeActivity::class.java)
                        }

                        "meaning-match" -> {
                            Intent(requireActivity(), MeaningMatchActivity::class.java)
                        }

                        "picture-hunt" -> {
                            Intent(requireActivity(), PictureHuntActivity::class.java)
                        }

                        "listening-quiz" -> {
                            Intent(requireActivity(), ListeningQuizActivity::class.java)
                        }

                        "bubble-game" -> {
                            Intent(requireActivity(), BubbleGameActivity::class.java)
                        }

                        else -> null
                    }
                // The whole request data is attached under the "ACTIVITY_LAB_REQUEST_DATA" key, so
                // the opened Activity receives the same request that the view model built for the
                // tapped row.
                intent?.putExtra("ACTIVITY_LAB_REQUEST_DATA", command.requestData)
                intent?.let { startActivity(it) }
            }

            is ResourceMenuViewCommand.ShowError -> {
                // The toast is shown first and then the host Activity finishes, so every ShowError
                // command ends the screen as well as reporting the error.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }
}

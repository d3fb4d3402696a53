/*
 * Shows a reading quiz screen: a resource card with image, title, keyword-highlighted text and an
 * audio player, plus a question and a list of answers. The fragment reads its payload from
 * navigation arguments, hands it on through the arguments bundle, and then mirrors each field of
 * ReadingQuizViewModel's view state onto a single view. Taps on keywords, answers and the confirm
 * button go back to that view model, and its commands come back as navigation, progress posting or
 * finishing the activity. Audio playback is paused for keyword taps, resumed when the word card
 * dialog reports dismissal, and released before progress is posted or the fragment is destroyed.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentReadingQuizBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.activityLab.answerWithStateAdapter.AnswersWithStateAdapter
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.utils.getSpannableWithHighlightedKeywords
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerImpl
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SubtitleToggleListener so that the audio player it creates can show or hide the
 * subtitles area.
 */
class ReadingQuizFragment : ActivityLabBaseFragment<FragmentReadingQuizBinding>(), SubtitleToggleListener {
    /**
     * Handles quiz logic and view state; the base class's own viewModel is a separate property,
     * used only for posting progress.
     */
    private val qViewModel: ReadingQuizViewModel by viewModel()
    private val navArgs: ReadingQuizFragmentArgs by navArgs()

    /**
     * Holds the current audio player; it stays null until the first playerData value arrives, so
     * each use goes through a safe call.
     */
    private var player: SimpleMediaPlayerImpl? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReadingQuizBinding
        get() = FragmentReadingQuizBinding::inflate

    /**
     * Copies the nav-graph payload into arguments under "ACTIVITY_LAB_REQUEST_DATA" before
     * super.onCreate runs, so the key is in place by the time the base class starts. The key is
     * added to the existing arguments, so the navigation arguments stay. When data is null, the
     * arguments are left untouched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        navArgs.data?.let {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable("ACTIVITY_LAB_REQUEST_DATA", it)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there is no payload, the fragment shows an error and closes the activity without
        // registering any observers, because onCreate put nothing under the request key.
        if (navArgs.data == null) {
            Toast.makeText(requireContext(), R.string.error_message_data_is_missing, Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        } else {
            with(binding) {
                // The actor view is hidden on every valid load; nothing here shows it again.
                resourceContent.actor.gone()

                observeProperty(qViewModel.viewState, { it.imageUrl }) { url ->
                    resourceContent.image.loadImage(url, true, cornerRadiusDp = 4)
                }

                observeProperty(qViewModel.viewState, { it.progressPercent }) { progress ->
                    taskProgressToolbar.progress.setProgress(progress)
                }

                observeProperty(qViewModel.viewState, { it.title }) { title ->
                    resourceContent.title.setText(title)
                }

                // Text and keywords are observed as one pair, so the spannable is rebuilt whenever
                // either value changes.
                observeProperty(qViewModel.viewState, { it.text to it.keywords }) { (text, highlightedKeywords) ->
                    resourceContent.subtitles.movementMethod = LinkMovementMethod.getInstance()
                    resourceContent.subtitles.setText(
                        text.getSpannableWithHighlightedKeywords(
                            context = requireContext(),
                            keywords = highlightedKeywords,
                            onKeywordClickListener = {
                                player?.pause()
                                qViewModel.onKeywordClick(it)
                            },
                            textView = resourceContent.subtitles
                        ),
                        TextView.BufferType.SPANNABLE
                    )
                }

                // Each new playerData clears the container and builds a new player view, so the
                // container holds one player view at a time and the player field points to the
                // latest player.
                observeProperty(qViewModel.viewState, { it.playerData }) { playerData ->
                    resourceContent.playerContainer.removeAllViews()
                    setupSimpleAudioPlayer(playerData.url)
                }

                observeProperty(qViewModel.viewState, { it.question }) { question ->
                    binding.question.text = question
                }

                // The first callback handles a single tap and the second a double tap on an
                // answer; both only forward to the view model.
                val answersWithStateAdapter = AnswersWithStateAdapter(
                    requireContext(),
                    { onAnswerClicked(it) },
                    { qViewModel.onAnswerDoubleClicked(it) }
                )
                answers.layoutManager = LinearLayoutManager(requireContext())
                answers.adapter = answersWithStateAdapter
                // With no item animator, rows update without animation when a new answer list is
                // submitted.
                answers.itemAnimator = null
                observeProperty(qViewModel.viewState, { it.answers }) {
                    answersWithStateAdapter.submitList(it)
                }

                observeProperty(qViewModel.viewState, { it.shouldShowConfirmButton }) {
                    footer.next.isVisible = it
                }

                observeProperty(qViewModel.viewState, { it.confirmButtonTextRes }) {
                    footer.next.text = getString(it)
                }

                // The feedback layout and the feedback text share one flag, so they always appear
                // or disappear together.
                observeProperty(qViewModel.viewState, { it.shouldShowFeedback }) {
                    footer.feedbackLayout.isVisible = it
                    footer.feedback.isVisible = it
                }

                observeProperty(qViewModel.viewState, { it.shouldShowFeedbackDescription }) {
                    footer.feedbackDescriptionAiGenerated.isVisible = it
                }

                observeProperty(qViewModel.viewState, { it.feedbackTextRes }) {
                    footer.feedback.text = getString(it)
                }

                observeProperty(qViewModel.viewState, { it.feedbackTextColorRes }) {
                    // The colour resource from state is resolved against the view's context before
                    // it is applied.
                    footer.feedback.setTextColor(ContextCompat.getColor(view.context, it))
                }

                observeProperty(qViewModel.viewState, { it.aiGeneratedFeedbackDescriptionText }) {
                    footer.feedbackDescriptionAiGenerated.text = it
                }

                observeCommands(qViewModel.viewCommands) { handleViewCommand(it) }

                // Resume playback once the word card dialog has been dismissed
                setFragmentResultListener("WORD_CARD_DIALOG_RESULT") { _, bundle ->
                    val dismissed = bundle.getBoolean("dismissed", false)
                    // Only a true "dismissed" value resumes playback; a missing key counts as
                    // false.
                    if (dismissed) {
                        player?.play()
                    }
                }

                // The confirm button only notifies the view model; its label and visibility come
                // from state.
                footer.next.setOnClickListener {
                    qViewModel.onProcessAnswerClicked()
                }
            }
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // The unchecked cast throws ClassCastException if the base class passes any
        // ActivityLabData other than TextQuizData.
        qViewModel.initTask(labData as ActivityLabData.TextQuizData)
    }

    private fun onAnswerClicked(answer: String) {
        qViewModel.onAnswerClicked(answer)
    }

    /**
     * Maps each shared lab command to navigation or to finishing the activity; ShowError and
     * SetActivityResultAndFinish both close the activity.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> findNavController().navigate(ReadingQuizFragmentDirections.toInstructions())
            is ActivityLabViewCommand.NavigateToResourceDialog -> qViewModel.getResourceData()?.let {
                // No navigation takes place when the view model has no resource data.
                findNavController().navigate(ReadingQuizFragmentDirections.toResource(it))
            }
            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                requireActivity().setResult(AppCompatActivity.RESULT_OK)
                requireActivity().finish()
            }
            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
            is ActivityLabViewCommand.FinishActivity -> requireActivity().finish()
            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> findNavController().navigate(
                ReadingQuizFragmentDirections.toLeaveActivityDialog(command.leaveDialogData)
            )
        }
    }

    /**
     * Handles commands specific to the reading quiz, as opposed to the shared lab commands above.
     */
    fun handleViewCommand(command: ReadingQuizViewCommand) {
        when (command) {
            is ReadingQuizViewCommand.PostProgress -> {
                // Playback is stopped and the player released before progress is posted, so audio
                // does not keep playing after the quiz is done.
                pauseAndReleasePlayer()
                viewModel.postProgress(command.commonData, command.progressData)
            }
            is ReadingQuizViewCommand.NavigateToWordCard -> {
                findNavController().navigateIfPossible(ReadingQuizFragmentDirections.toWordCard(command.keyword))
            }
        }
    }

    /**
     * Creates a player tied to the fragment's lifecycleScope, adds its view to the container, then
     * loads the URL and registers this fragment as the subtitle listener.
     */
    private fun setupSimpleAudioPlayer(url: String) {
        val context = requireContext()
        player = SimpleMediaPlayerImpl(context, lifecycleScope)
        val customPlayerView = SimpleMediaPlayerView(requireContext())
        binding.resourceContent.playerContainer.addView(customPlayerView)

        player?.setUpPlayer(customPlayerView, url)
        player?.setSubtitleToggleListener(this)
    }

    /**
     * Pause runs before release; both are no-ops when no player was ever created.
     */
    private fun pauseAndReleasePlayer() {
        player?.pause()
        player?.releasePlayer()
    }

    /**
     * Releases the player before the base class tears the fragment down.
     */
    override fun onDestroy() {
        pauseAndReleasePlayer()
        super.onDestroy()
    }

    /**
     * Subtitle visibility follows the player's toggle directly and is not part of the view model
     * state.
     */
    override fun onSubtitlesToggled(enabled: Boolean) {
        binding.resourceContent.subtitlesLayout.isVisible = enabled
    }
}

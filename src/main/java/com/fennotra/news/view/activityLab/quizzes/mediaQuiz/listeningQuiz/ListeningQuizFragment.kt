/*
 * Runs a listening quiz screen with an audio player, subtitles with tappable keywords, a question
 * and a list of answers, all driven by MediaQuizViewModel's viewState. onViewCreated ties each
 * selected part of viewState to one view. Whenever playerData changes it rebuilds the player,
 * choosing a simple player when there are no segments and a segmented one otherwise. Player
 * progress goes back to the view model, which replies with view commands handled here for
 * navigation, posting progress and finishing the activity. Players are paused and released before
 * they are replaced, before progress is posted and on destroy.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentListeningQuizBinding
import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.view.activityLab.answerWithStateAdapter.AnswersWithStateAdapter
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewModel
import com.fennotra.news.view.utils.getSpannableWithHighlightedKeywords
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedMediaPlayerImpl
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedMediaPlayerView
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerImpl
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SubtitleToggleListener so that the players created here can report subtitle toggles
 * back through onSubtitlesToggled.
 */
class ListeningQuizFragment :
        ActivityLabBaseFragment<FragmentListeningQuizBinding>(),
        SubtitleToggleListener {

        /**
         * The data argument is nullable, and onViewCreated checks it before binding anything.
         */
        private val navArgs by navArgs<ListeningQuizFragmentArgs>()
        /**
         * After the playerData block runs, at most one of these two fields is non-null, so every
         * call on them uses ?. and does nothing for the missing one.
         */
        private var player: SimpleMediaPlayerImpl? = null
        private var segmentedPlayer: SegmentedMediaPlayerImpl? = null
        /**
         * Koin supplies this quiz view model, and all quiz view state and quiz commands come from
         * it.
         */
        private val qViewModel by viewModel<MediaQuizViewModel>()

        override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentListeningQuizBinding
                get() = FragmentListeningQuizBinding::inflate

        override fun onCreate(savedInstanceState: Bundle?) {
                val data = navArgs.data
                // The data is read from navArgs on the line above and added to the existing
                // arguments bundle. It is stored before super.onCreate so the key is already there
                // when the base class's onCreate runs.
                data?.let { arguments = (arguments ?: Bundle()).apply { putSerializable("ACTIVITY_LAB_REQUEST_DATA", it) } }
                super.onCreate(savedInstanceState)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // When data is missing, a short toast is shown and the activity finishes, and none
                // of the observers or the click listener below are set up.
                if (navArgs.data == null) {
                        Toast.makeText(requireContext(), R.string.error_message_data_is_missing, Toast.LENGTH_SHORT).show()
                        requireActivity().finish()
                } else {

                        // Inside this block viewState and viewCommands refer to the quiz view
                        // model.
                        with(qViewModel) {
                                // Each observeProperty call takes a selector over viewState and a
                                // block that receives the selected value.
                                observeProperty(viewState, { it.imageUrl }) { imageUrl ->
                                        binding.resourceContent.image.loadImage(imageUrl, true, cornerRadiusDp = 4)
                                }

                                observeProperty(viewState, { it.progressPercent }) { progress ->
                                        binding.taskProgressToolbar.progress.progress = progress
                                }

                                observeProperty(viewState, { it.title }) { title ->
                                        binding.resourceContent.title.setText(title)
                                }

                                // The steps run in this order: clear the container, pause and
                                // release the old players, drop both references, then create
                                // exactly one new player, so an old player is released before its
                                // replacement is built.
                                observeProperty(viewState, { it.playerData }) { playerData ->
                                        binding.resourceContent.playerContainer.removeAllViews()
                                        pauseAndReleasePlayers()
                                        player = null
                                        segmentedPlayer = null
                                        // For example, an empty playerSegments list builds a
                                        // simple player from playerData.url, while a list with one
                                        // or more segments builds a segmented player.
                                        if (playerData.playerSegments.isEmpty()) {
                                                setupSimpleAudioPlayer(playerData.url)
                                        } else {
                                                setupSegmentedAudioPlayer(playerData)
                                        }
                                }

                                // Pairing subtitles with keywords lets one block rebuild the
                                // highlighted text from both values.
                                observeProperty(viewState, { it.subtitles to it.keywords }) { (subtitles, keywords) ->
                                        binding.resourceContent.subtitles.movementMethod = LinkMovementMethod.getInstance()
                                        binding.resourceContent.subtitles.setText(
                                                subtitles.getSpannableWithHighlightedKeywords(
                                                        requireContext(),
                                                        keywords,
                                                        { keyword ->
                                                                player?.pause()
                                                                segmentedPlayer?.pause()
                                                                onKeywordClick(keyword)
                                                        }, binding.resourceContent.subtitles
                                                ), TextView.BufferType.SPANNABLE
                                        )
                                }

                                observeProperty(viewState, { it.actor }) { actor ->
                                        binding.resourceContent.actor.setText(actor)
                                }

                                observeProperty(viewState, { it.question }) { question ->
                                        binding.question.setText(question)
                                }

                                // The this@ListeningQuizFragment qualifier routes the click
                                // through the fragment's own method, because an unqualified call
                                // here would resolve to the with receiver's onAnswerClicked. A
                                // double click goes to onAnswerDoubleClicked.
                                val adapter = AnswersWithStateAdapter(
                                        requireContext(),
                                        { answer ->
                                                this@ListeningQuizFragment.onAnswerClicked(answer)
                                        },
                                        { answer ->
                                                onAnswerDoubleClicked(answer)
                                        })
                                binding.answers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                                binding.answers.adapter = adapter
                                // With no item animator, resubmitting the answers to change their
                                // state does not animate the rows.
                                binding.answers.itemAnimator = null
                                observeProperty(viewState, { it.answers }) { answers ->
                                        adapter.submitList(answers)
                                }

                                // The confirm button is shown only when the view state asks for
                                // it, and its click is wired to onProcessAnswerClicked below.
                                observeProperty(viewState, { it.shouldShowConfirmButton }) { shouldShowFab ->
                                        binding.footer.next.isVisible = shouldShowFab
                                }

                                observeProperty(viewState, { it.confirmButtonTextRes }) { confirmBtnText ->
                                        binding.footer.next.text = getString(confirmBtnText)
                                }

                                // The feedback container and the feedback text are shown and
                                // hidden together.
                                observeProperty(viewState, { it.shouldShowFeedback }) { shouldShowFeedback ->
                                        binding.footer.feedbackLayout.isVisible = shouldShowFeedback
                                        binding.footer.feedback.isVisible = shouldShowFeedback
                                }

                                observeProperty(viewState, { it.shouldShowFeedbackDescription }) { shouldShowFeedbackDescription ->
                                        binding.footer.feedbackDescriptionAiGenerated.isVisible = shouldShowFeedbackDescription
                                }

                                observeProperty(viewState, { it.feedbackTextRes }) { feedbackTextRes ->
                                        binding.footer.feedback.text = getString(feedbackTextRes)
                                }

                                // feedbackTextColorRes is a color resource id, which is resolved
                                // to a color through the view's context.
                                observeProperty(viewState, { it.feedbackTextColorRes }) { feedbackTextColor ->
                                        binding.footer.feedback.setTextColor(ContextCompat.getColor(view.context, feedbackTextColor))
                                }

                                observeProperty(viewState, { it.aiGeneratedFeedbackDescriptionText }) { aiGeneratedFeedbackDescription ->
                                        binding.footer.feedbackDescriptionAiGenerated.text = aiGeneratedFeedbackDescription
                                }

                                // currentIndex reaches only the segmented player, and when the
                                // simple player is active this call is skipped.
                                observeProperty(viewState, { it.currentIndex }) {
                                        segmentedPlayer?.updateCurrentSegment(it)
                                }

                                // Commands from the quiz view model are handed to
                                // handleViewCommand.
                                observeCommands(viewCommands) {
                                        handleViewCommand(it)
                                }

                                // The word card dialog reports back through a fragment result.
                                // Playback resumes only when "dismissed" is true, and a missing
                                // key counts as false.
                                setFragmentResultListener("WORD_CARD_DIALOG_RESULT") { _, bundle ->
                                        val isDialogDismissed = bundle.getBoolean("dismissed", false)
                                        if (isDialogDismissed) {
                                                player?.play()
                                                segmentedPlayer?.play()
                                        }
                                }
                        }
                        binding.footer.next.setOnClickListener { qViewModel.onProcessAnswerClicked() }
                }
        }

        /**
         * The cast assumes media quiz data, and any other ActivityLabData subtype throws
         * ClassCastException.
         */
        override fun initTask(labData: ActivityLabData) {
                qViewModel.initTask(labData as ActivityLabData.MediaQuizData)
        }

        private fun onAnswerClicked(answer: String) {
                qViewModel.onAnswerClicked(answer)
        }

        /**
         * Handles the lab-wide commands: task init, the instruction, resource and leave dialogs,
         * errors and finishing.
         */
        override fun handleViewCommand(command: ActivityLabViewCommand) {
                when (command) {
                        is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
                        is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                                // The instructions dialog is told to show its demo only when the
                                // quiz has media segments.
                                val showDemo = qViewModel.hasMediaSegments()
                                findNavController().navigate(ListeningQuizFragmentDirections.toInstructions(showDemo))
                        }

                        is ActivityLabViewCommand.NavigateToResourceDialog -> {
                                // When getResourceData returns null, the command is ignored and no
                                // dialog opens.
                                qViewModel.getResourceData()?.let { resourceData ->
                                        findNavController().navigate(ListeningQuizFragmentDirections.toResource(resourceData))
                                }
                        }

                        is ActivityLabViewCommand.FinishActivity -> requireActivity().finish()
                        is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> {
                                findNavController().navigate(
                                        ListeningQuizFragmentDirections.toLeaveActivityDialog(command.leaveDialogData)
                                )
                        }

                        is ActivityLabViewCommand.ShowError -> {
                                // An error is shown briefly and then the activity finishes, with
                                // no retry path.
                                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                                requireActivity().finish()
                        }

                        is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                                // RESULT_OK is set on the host activity before it finishes, so the
                                // activity that started it receives a success result.
                                requireActivity().setResult(Activity.RESULT_OK)
                                requireActivity().finish()
                        }
                }
        }

        /**
         * Handles the quiz-specific commands. Progress is posted through the inherited viewModel,
         * not qViewModel.
         */
        fun handleViewCommand(command: MediaQuizViewCommand) {
                when (command) {
                        is MediaQuizViewCommand.PostProgress -> {
                                // Both players are paused and released before progress is posted,
                                // so audio stops once the answer is reported.
                                pauseAndReleasePlayers()
                                viewModel.postProgress(command.commonData, command.progressData)
                        }

                        is MediaQuizViewCommand.NavigateToWordCard -> {
                                findNavController().navigateIfPossible(ListeningQuizFragmentDirections.toWordCard(command.keyword))
                        }
                }
        }

        /**
         * The player is tied to lifecycleScope. Its view is added to the container before
         * setUpPlayer binds the two, and its currentProgress is forwarded to
         * qViewModel.onPlayerProgressChanged.
         */
        private fun setupSimpleAudioPlayer(audioUrl: String) {
                player = SimpleMediaPlayerImpl(requireContext(), lifecycleScope)
                val playerView = SimpleMediaPlayerView(requireContext())
                binding.resourceContent.playerContainer.addView(playerView)
                player?.setUpPlayer(playerView, audioUrl)
                player?.setSubtitleToggleListener(this)
                player?.let { safePlayer ->
                        observeProperty(safePlayer.viewState, { it.currentProgress }) { pos ->
                                qViewModel.onPlayerProgressChanged(pos)
                        }
                }
        }

        /**
         * Works the same way as the simple setup, except that the segments are set on the view
         * before it is attached and the player is set up.
         */
        private fun setupSegmentedAudioPlayer(playerData: QuizPlayerData) {
                segmentedPlayer = SegmentedMediaPlayerImpl(requireContext(), lifecycleScope)
                val playerView = SegmentedMediaPlayerView(requireContext()).apply {
                        updateSegments(playerData.playerSegments)
                }
                binding.resourceContent.playerContainer.addView(playerView)
                segmentedPlayer?.setUpPlayer(playerView, playerData.url)
                segmentedPlayer?.setSubtitleToggleListener(this)
                segmentedPlayer?.let { safePlayer ->
                        observeProperty(safePlayer.viewState, { it.currentProgress }) { pos ->
                                qViewModel.onPlayerProgressChanged(pos)
                        }
                }
        }

        /**
         * Each player is paused before it is released. Both calls are null-safe, so nothing
         * happens when no player exists. The references are kept here and are cleared only in the
         * playerData block.
         */
        private fun pauseAndReleasePlayers() {
                player?.pause()
                player?.releasePlayer()

                segmentedPlayer?.pause()
                segmentedPlayer?.releasePlayer()
        }

        /**
         * The players are released before super.onDestroy, while the fragment still holds them.
         */
        override fun onDestroy() {
                pauseAndReleasePlayers()
                super.onDestroy()
        }

        override fun onSubtitlesToggled(enabled: Boolean) {
                // The subtitles section follows the toggle that the active player reports.
                binding.resourceContent.subtitlesLayout.isVisible = enabled
        }

}

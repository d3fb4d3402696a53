/*
 * Runs a video quiz screen: a media player with subtitles whose keywords can be tapped, a question
 * with selectable answers, and a footer with a confirm button and feedback. Each widget is bound
 * to one field of the MediaQuizViewModel view state through observeProperty. A change of player
 * data tears down the current player and builds either a simple or a segmented one, whose progress
 * is fed back to the view model. Keyword taps pause playback and lead to a word card dialog, and
 * dismissing that dialog resumes playback. View-model commands are handled by two
 * handleViewCommand overloads covering navigation, finishing the activity and posting progress.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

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
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentVideoQuizBinding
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
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedMediaPlayerImpl
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedMediaPlayerView
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerImpl
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoQuizFragment : ActivityLabBaseFragment<FragmentVideoQuizBinding>(),
    SubtitleToggleListener {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoQuizBinding =
        FragmentVideoQuizBinding::inflate

    private val navArgs: VideoQuizFragmentArgs by navArgs()
    private val qViewModel: MediaQuizViewModel by viewModel()

    /**
     * After each playerData emission at most one of these two fields is non-null, chosen by
     * whether that data has segments; every other call on them uses safe calls, so it acts on
     * whichever one exists.
     */
    private var player: SimpleMediaPlayerImpl? = null
    private var segmentedPlayer: SegmentedMediaPlayerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        navArgs.data?.let {
            // Runs before super.onCreate, so the base class's onCreate already sees the lab data
            // under this key, added to the existing arguments so the navigation arguments stay.
            // navArgs is read first, and its lazy delegate keeps that first parse.
            arguments = (arguments ?: Bundle()).apply { putSerializable("ACTIVITY_LAB_REQUEST_DATA", it) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Without lab data the screen cannot work, so it shows a toast and closes the activity,
        // and the early return skips registering any observer or listener.
        if (navArgs.data == null) {
            Toast.makeText(
                requireContext(),
                R.string.error_message_data_is_missing,
                Toast.LENGTH_SHORT
            ).show()
            requireActivity().finish()
            return
        }

        observeProperty(qViewModel.viewState, { it.progressPercent }) {
            taskProgressToolbar.progress.setProgress(it)
        }

        observeProperty(qViewModel.viewState, { it.title }) {
            resourceContent.title.setText(it)
        }

        observeProperty(qViewModel.viewState, { it.playerData }) {
            // The old player view is removed and the old players are paused and released before
            // their references are dropped, so no player is left running with nothing able to
            // release it.
            resourceContent.playerContainer.removeAllViews()
            pauseAndReleasePlayers()
            player = null
            segmentedPlayer = null

            if (it.playerSegments.isEmpty()) {
                setupSimpleAudioPlayer(it.url)
            } else {
                setupSegmentedAudioPlayer(it)
            }
            // This local shadows the field and repeats the same empty-segments test, so it picks
            // the player that was just built. For example, empty segments select the simple
            // player's underlying player, which is then attached to the video view.
            val player =
                if (it.playerSegments.isEmpty()) player?.player else segmentedPlayer?.player
            player?.let { p -> resourceContent.videoView.player = p }
        }

        // Subtitles and keywords are observed as one pair, so a change to either re-renders the
        // highlighted text.
        observeProperty(qViewModel.viewState, { it.subtitles to it.keywords }) {
            // The keyword spans only receive taps when the TextView uses a link movement method.
            resourceContent.subtitles.movementMethod = LinkMovementMethod.getInstance()
            val text = it.first.getSpannableWithHighlightedKeywords(
                requireContext(),
                it.second,
                { keyword ->
                    player?.pause()
                    // Only one player is non-null, so this pauses whichever is playing before the
                    // view model handles the keyword, which can then emit NavigateToWordCard.
                    segmentedPlayer?.pause()
                    qViewModel.onKeywordClick(keyword)
                },
                resourceContent.subtitles
            )
            resourceContent.subtitles.setText(text, TextView.BufferType.SPANNABLE)
        }

        observeProperty(qViewModel.viewState, { it.actor }) {
            resourceContent.actor.setText(it)
        }

        observeProperty(qViewModel.viewState, { it.question }) {
            question.setText(it)
        }

        // A single tap goes through onAnswerClicked, and a double tap goes straight to the view
        // model.
        val adapter = AnswersWithStateAdapter(
            requireContext(),
            ::onAnswerClicked,
            qViewModel::onAnswerDoubleClicked
        )
        answers.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        answers.adapter = adapter
        // With no item animator, each resubmitted answer list redraws its rows in place without
        // the default change animation.
        answers.itemAnimator = null
        observeProperty(qViewModel.viewState, { it.answers }, adapter::submitList)

        observeProperty(qViewModel.viewState, { it.shouldShowConfirmButton }) {
            footer.next.isVisible = it
        }
        observeProperty(qViewModel.viewState, { it.confirmButtonTextRes }) {
            footer.next.text = getString(it)
        }
        observeProperty(qViewModel.viewState, { it.shouldShowFeedback }) { show ->
            footer.feedbackLayout.isVisible = show
            footer.feedback.isVisible = show
        }
        observeProperty(qViewModel.viewState, { it.shouldShowFeedbackDescription }) {
            footer.feedbackDescriptionAiGenerated.isVisible = it
        }
        observeProperty(qViewModel.viewState, { it.feedbackTextRes }) {
            footer.feedback.text = getString(it)
        }
        observeProperty(qViewModel.viewState, { it.feedbackTextColorRes }) {
            footer.feedback.setTextColor(ContextCompat.getColor(view.context, it))
        }
        observeProperty(qViewModel.viewState, { it.aiGeneratedFeedbackDescriptionText }) {
            footer.feedbackDescriptionAiGenerated.text = it
        }
        observeProperty(qViewModel.viewState, { it.currentIndex }) {
            // This only has an effect for segmented media, because segmentedPlayer is null when
            // the simple player is in use.
            segmentedPlayer?.updateCurrentSegment(it)
        }
        observeCommands(qViewModel.viewCommands, this@VideoQuizFragment::handleViewCommand)

        // Playback resumes only when the word card result explicitly reports dismissed as true. A
        // missing flag defaults to false and leaves the players paused.
        setFragmentResultListener("WORD_CARD_DIALOG_RESULT") { _, bundle ->
            if (bundle.getBoolean("dismissed", false)) {
                player?.play()
                segmentedPlayer?.play()
            }
        }
        footer.next.setOnClickListener { qViewModel.onProcessAnswerClicked() }
    }

    override fun initTask(labData: ActivityLabData) {
        // The cast throws if the base class passes any lab data other than MediaQuizData, so this
        // screen only accepts media quiz tasks.
        qViewModel.initTask(labData as ActivityLabData.MediaQuizData)
    }

    private fun onAnswerClicked(answer: String) {
        qViewModel.onAnswerClicked(answer)
    }

    override fun handleViewCommand(command: ActivityLabViewCommand) {
        return when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                // The instructions dialog's flag is true exactly when the quiz media has segments,
                // as the view model reports.
                val shouldShowAiClauseBody = qViewModel.hasMediaSegments()

                findNavController().navigate(
                    VideoQuizFragmentDirections.toInstructions(shouldShowAiClauseBody)
                )
            }

            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // When the view model has no resource data, nothing is navigated, and the elvis to
                // Unit keeps this branch's type in line with the rest of the when expression.
                qViewModel.getResourceData()?.let {
                    findNavController().navigate(VideoQuizFragmentDirections.toResource(it))
                } ?: Unit
            }

            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // The result is set before finishing so that the launching screen receives
                // RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            is ActivityLabViewCommand.ShowError -> {
                // The error message is shown and the activity closes, so an error always ends the
                // quiz.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT)
                    .show()
                requireActivity().finish()
            }

            is ActivityLabViewCommand.FinishActivity -> {
                requireActivity().finish()
            }

            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> {
                findNavController().navigate(
                    VideoQuizFragmentDirections.toLeaveActivityDialog(
                        command.leaveDialogData
                    )
                )
            }
        }
    }

    fun handleViewCommand(command: MediaQuizViewCommand) {
        return when (command) {
            is MediaQuizViewCommand.PostProgress -> {
                // Playback is stopped and the players released before progress is handed to the
                // base view model, so the media is not still running when the result is posted.
                pauseAndReleasePlayers()
                viewModel.postProgress(command.commonData, command.progressData)
            }
            is MediaQuizViewCommand.NavigateToWordCard -> {
                // The tapped keyword from the command becomes the word card argument. That
                // dialog's dismissal is picked up by the result listener registered in
                // onViewCreated.
                findNavController().navigateIfPossible(
                    VideoQuizFragmentDirections.toWordCard(command.keyword)
                )
            }
        }
    }

    private fun setupSimpleAudioPlayer(url: String) = with(binding) {
        // The player is tied to the fragment's lifecycleScope and is built fresh on each
        // playerData change. The older instance has already been released by the observer that
        // calls this method.
        player = SimpleMediaPlayerImpl(requireContext(), lifecycleScope)
        val playerView = SimpleMediaPlayerView(requireContext())
        resourceContent.playerContainer.addView(playerView)
        player?.setUpPlayer(playerView, url)
        // The fragment listens for subtitle toggles from the player, so the player's controls can
        // show or hide the subtitles layout.
        player?.setSubtitleToggleListener(this@VideoQuizFragment)

        // The player's progress is forwarded to the view model, which can use it to update state
        // such as the current segment index.
        player?.let {
            observeProperty(
                it.viewState,
                { state -> state.currentProgress },
                qViewModel::onPlayerProgressChanged
            )
        }
    }

    private fun setupSegmentedAudioPlayer(playerData: QuizPlayerData) = with(binding) {
        segmentedPlayer = SegmentedMediaPlayerImpl(requireContext(), lifecycleScope)
        // Segments are given to the view before it is added and bound, so it is set up with the
        // segment list when the player is wired to it.
        val playerView = SegmentedMediaPlayerView(requireContext()).also {
            it.updateSegments(playerData.playerSegments)
        }
        resourceContent.playerContainer.addView(playerView)
        segmentedPlayer?.setUpPlayer(playerView, playerData.url)
        segmentedPlayer?.setSubtitleToggleListener(this@VideoQuizFragment)

        segmentedPlayer?.let {
            observeProperty(
                it.viewState,
                { state -> state.currentProgress },
                qViewModel::onPlayerProgressChanged
            )
        }
    }

    /**
     * This only pauses and releases the players; nulling the references is left to the caller, as
     * the playerData observer does.
     */
    private fun pauseAndReleasePlayers() {
        player?.pause()
        player?.releasePlayer()

        segmentedPlayer?.pause()
        segmentedPlayer?.releasePlayer()
    }

    override fun onDestroy() {
        // Players are released before super.onDestroy so that playback stops while the fragment
        // still holds its references.
        pauseAndReleasePlayers()
        super.onDestroy()
    }

    override fun onSubtitlesToggled(enabled: Boolean) = with(binding) {
        // GONE rather than INVISIBLE, so hidden subtitles take up no layout space.
        resourceContent.subtitlesLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}

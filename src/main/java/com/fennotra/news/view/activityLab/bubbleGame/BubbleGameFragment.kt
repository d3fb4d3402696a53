/*
 * Drives the bubble game screen by copying the navigation data into the fragment arguments, then
 * binding the shared view state (viewModel) and the game view state (bgViewModel) to the views.
 * The answer list is shown only once loading has finished and the adapter exists. The adapter is
 * built after the footer is measured, so the answers reach it from the posted block or from the
 * combined observer, whichever runs later. Audio uses one MediaPlayer that is rebuilt for each new
 * URL and released on progress posting, game errors and destroy. Two handleViewCommand overloads
 * keep the shared lab commands apart from the game's own commands.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBubbleGameBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.bubbleGame.adapter.BubbleAdapter
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeCombinedProperties
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import org.koin.androidx.viewmodel.ext.android.viewModel

class BubbleGameFragment : ActivityLabBaseFragment<FragmentBubbleGameBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBubbleGameBinding
        get() = FragmentBubbleGameBinding::inflate

    /**
     * Casts to BubbleGameData, so any other ActivityLabData subtype throws ClassCastException
     * here; it is reached through the InitTask command.
     */
    override fun initTask(labData: ActivityLabData) {
        bgViewModel.initTask(labData as ActivityLabData.BubbleGameData)
    }

    // region Delegated properties

    private val navArgs: BubbleGameFragmentArgs by navArgs()

    /**
     * Koin view model that holds the game-specific state and commands, kept apart from the shared
     * viewModel used for loading progress and progress posting.
     */
    private val bgViewModel: BubbleGameViewModel by viewModel()

    // endregion

    // region Private properties
    var answersAdapter: BubbleAdapter? = null

    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only between the player's prepared callback and the next error, release or new URL. The
     * play button checks it before calling start.
     */
    var isMediaPlayerPrepared: Boolean = false
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // Adds the nav data under this key to the existing arguments bundle, so the navigation
        // arguments stay available. When data is null, the existing arguments are kept as they are.
        navArgs.data?.let {
            (arguments ?: Bundle()).apply {
                putSerializable("ACTIVITY_LAB_REQUEST_DATA", it)
            }.also { arguments = it }
        }
        // Runs after the arguments are updated, so the base class's onCreate already finds the
        // request data under that key.
        super.onCreate(savedInstanceState)
    }

    //region setupCollectors
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // Missing data shows a toast and finishes the activity. It returns before any observer
            // or click listener is registered.
            if (navArgs.data == null) {
                Toast.makeText(requireContext(), R.string.error_message_data_is_missing, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
                return
            }

            // Posting defers this until after layout, so measuredHeight holds the footer's real
            // height rather than zero; that height goes to BubbleAdapter as spaceHeight.
            footer.root.post {
                val spaceHeight = footer.root.measuredHeight

                answersAdapter = BubbleAdapter(spaceHeight,
                    { bgViewModel.onAnswerClicked(it) },
                    { bgViewModel.onAnswerDoubleClicked(it) }
                )

                bubbles.adapter = answersAdapter
                bubbles.layoutManager = LinearLayoutManager(requireContext())
                bubbles.itemAnimator = null
                // The answers may have been loaded before this ran (the collector below found no
                // adapter then): show them now.
                if (!viewModel.viewState.value.isLoadingProgressVisible) {
                    answersAdapter?.submitList(bgViewModel.viewState.value.answers)
                    // Each list submission is reported to the view model, whichever of the two
                    // paths performed it.
                    bgViewModel.onAnswerSubmitted()
                }
            }

            // region Observe common properties
            observeCombinedProperties(
                viewModel.viewState,
                bgViewModel.viewState,
                { it.isLoadingProgressVisible },
                { it.answers }
            ) { (isLoadingProgressVisible, items) ->
                if (!isLoadingProgressVisible) {
                    // Until the posted block has run, answersAdapter is null and this submission
                    // is skipped; the posted block then submits the current answers itself.
                    answersAdapter?.submitList(items)
                    bgViewModel.onAnswerSubmitted()
                }
            }

            observeProperty(bgViewModel.viewState, { it.progressPercent }) {
                taskProgressToolbar.progress.setProgress(it)
            }
            // endregion

            observeProperty(bgViewModel.viewState, { it.shouldShowConfirmButton }) {
                footer.next.isVisible = it
            }

            observeProperty(bgViewModel.viewState, { it.confirmButtonTextRes }) {
                footer.next.text = getString(it)
            }

            observeProperty(bgViewModel.viewState, { it.shouldShowFeedback }) {
                footer.feedbackLayout.isVisible = it
                footer.feedback.isVisible = it
                footer.feedbackDescription.isVisible = it
            }

            observeProperty(bgViewModel.viewState, { it.feedbackTextRes }) {
                footer.feedback.text = getString(it)
            }

            observeProperty(bgViewModel.viewState, { it.feedbackTextColorRes }) {
                footer.feedback.setTextColor(ContextCompat.getColor(view.context, it))
            }

            observeProperty(bgViewModel.viewState, { it.feedbackDescriptionTextRes }) {
                footer.feedbackDescription.text = getString(it)
            }

            observeProperty(bgViewModel.viewState, { it.soundModeDrawableRes }) {
                soundMode.setImageResource(it)
            }

            observeProperty(bgViewModel.viewState, { it.shouldShowWordHint }) {
                wordHint.isVisible = it
                play.isGone = it
            }

            observeProperty(bgViewModel.viewState, { it.currentWordHint }) { wordHint.text = it }

            // A null URL leaves the current player untouched. A new URL releases the old player
            // and clears the flag before building its replacement, so a tap can never start a
            // stale clip.
            observeProperty(bgViewModel.viewState, { it.currentAudioURL }) { audioURL ->
                if (audioURL != null) {
                    mediaPlayer?.release()
                    isMediaPlayerPrepared = false
                    mediaPlayer = MediaPlayer().apply {
                        setDataSource(audioURL)
                        setOnPreparedListener {
                            isMediaPlayerPrepared = true
                        }
                        // Preparation is asynchronous, so play taps between here and the prepared
                        // callback do nothing.
                        prepareAsync()
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call its completion listener; the view model is told of the audio
                        // failure.
                        setOnErrorListener { _, _, _ ->
                            isMediaPlayerPrepared = false
                            bgViewModel.onAudioError()
                            true
                        }
                    }
                }
            }

            // region Observe shown commands
            observeCommands(bgViewModel.viewCommands) { handleViewCommand(it) }
            // endregion

            play.setOnClickListener {
                // Taps before preparation finishes, or after the player was released, are ignored
                // without feedback.
                if (isMediaPlayerPrepared) mediaPlayer?.start()
            }

            footer.next.setOnClickListener { bgViewModel.onProcessAnswerClicked() }

            soundMode.setOnClickListener {
                bgViewModel.onSoundModeToggled()
            }
        }
    }

    //region handleViewCommand
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> findNavController().navigate(
                BubbleGameFragmentDirections.toInstructions()
            )

            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // A null result from getResourceData means no navigation happens at all.
                bgViewModel.getResourceData()?.also {
                    findNavController().navigateIfPossible(
                        BubbleGameFragmentDirections.toResource(it)
                    )
                }
            }

            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
            }

            is ActivityLabViewCommand.FinishActivity -> {
                requireActivity().finish()
            }

            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> {
                findNavController().navigate(
                    BubbleGameFragmentDirections.toLeaveActivityDialog(
                        command.leaveDialogData
                    )
                )
            }
        }
    }

    /**
     * Overload chosen for BubbleGameViewCommand values from bgViewModel.viewCommands; commands
     * from the shared view model go to the override above.
     */
    internal fun handleViewCommand(command: BubbleGameViewCommand) {
        when (command) {
            is BubbleGameViewCommand.PostProgress -> {
                // The player is released and set to null before progress is posted, so play stays
                // inert until the next URL builds a new player.
                mediaPlayer?.release()
                mediaPlayer = null
                isMediaPlayerPrepared = false
                viewModel.postProgress(command.commonData, command.progressData)
            }

            is BubbleGameViewCommand.RestartAnimation -> {
                // Only the adapter's currently visible items restart their animations; nothing
                // happens while the adapter has not yet been built.
                answersAdapter?.restartVisibleAnimations()
            }

            is BubbleGameViewCommand.ShowError -> {
                // The audio is torn down as on progress posting, but the fragment stays open and
                // only a toast is shown.
                mediaPlayer?.release()
                mediaPlayer = null
                isMediaPlayerPrepared = false
                Toast.makeText(
                    requireContext(), getString(command.errorMessageRes), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    //endregion

    override fun onDestroy() {
        // Catches a player still held when no progress or error command has released it; release
        // on an already released player is not reached because those paths set it to null.
        mediaPlayer?.release()
        super.onDestroy()
    }
}

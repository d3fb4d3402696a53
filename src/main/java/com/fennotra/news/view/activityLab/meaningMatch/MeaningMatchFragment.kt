/*
 * Runs a meaning-match exercise: a question, a list of answers, a confirm button, a feedback
 * footer and an audio clip, all drawn from MeaningMatchViewModel. Each part of the screen collects
 * its own slice of viewState through map and distinctUntilChanged, so a view is only updated when
 * its value changes. Answer clicks, double clicks, confirm and play taps go back to the view
 * model. One-off commands arrive on viewCommands and are handed to pollCommands together with
 * handleViewCommand. The MediaPlayer field is shared state: it is replaced when a new audio URL
 * appears and released on posted progress, on errors and in onDestroy.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMeaningMatchBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.activityLab.answerWithStateAdapter.AnswersWithStateAdapter
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.fennotra.news.view.utils.pollCommands

class MeaningMatchFragment :
    ActivityLabBaseFragment<FragmentMeaningMatchBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMeaningMatchBinding
        get() = FragmentMeaningMatchBinding::inflate

    private val mmViewModel: MeaningMatchViewModel by viewModel()

    /**
     * Only the prepared listener sets this to true. It goes back to false whenever the player is
     * replaced or released, so a tap on play before prepareAsync finishes does nothing.
     */
    var isMediaPlayerPrepared = false

    private val navArgs: MeaningMatchFragmentArgs by navArgs()

    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Copy the request data from the nav args into the fragment arguments
        navArgs.data?.let {
            // This runs before super.onCreate, so the request data is under
            // ACTIVITY_LAB_REQUEST_DATA by the time the base fragment's onCreate runs. If
            // navArgs.data is null, the arguments are left unchanged.
            val bundle = arguments ?: Bundle()
            bundle.putSerializable("ACTIVITY_LAB_REQUEST_DATA", it)
            arguments = bundle
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no request data the activity is closed, and the early return skips every collector
        // and listener set up below.
        if (navArgs.data == null) {
            Toast.makeText(
                requireContext(),
                R.string.error_message_data_is_missing,
                Toast.LENGTH_SHORT
            )
                .show()
            requireActivity().finish()
            return
        }

        binding.footer.feedbackLoadingProgress.gone()

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.progressPercent }
                .distinctUntilChanged()
                .collect { binding.taskProgressToolbar.progress.setProgress(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.question }
                .distinctUntilChanged()
                .collect { binding.question.text = it.capitalize() }
        }

        // A single click goes through the onAnswerClicked wrapper, while a double click goes
        // straight to the view model.
        val adapter = AnswersWithStateAdapter(
            requireContext(),
            ::onAnswerClicked,
            mmViewModel::onAnswerDoubleClicked
        )
        binding.answers.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.answers.adapter = adapter
        // With no item animator, answers that change state after submitList are redrawn in place
        // without change animations.
        binding.answers.itemAnimator = null

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.answers }
                .distinctUntilChanged()
                .collect { adapter.submitList(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.shouldShowConfirmButton }
                .distinctUntilChanged()
                .collect {
                    binding.footer.next.visibility = if (it) View.VISIBLE else View.GONE
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.confirmButtonTextRes }
                .distinctUntilChanged()
                .collect {
                    binding.footer.next.text = getString(it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.shouldShowFeedback }
                .distinctUntilChanged()
                .collect {
                    val visibility = if (it) View.VISIBLE else View.GONE
                    binding.footer.feedbackLayout.visibility = visibility
                    binding.footer.feedback.visibility = visibility
                    binding.footer.feedbackDescription.visibility = visibility
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.feedbackTextRes }
                .distinctUntilChanged()
                .collect { binding.footer.feedback.text = getString(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.feedbackDescriptionTextRes }
                .distinctUntilChanged()
                .collect { binding.footer.feedbackDescription.text = getString(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.feedbackTextColorRes }
                .distinctUntilChanged()
                .collect { binding.footer.feedback.setTextColor(ContextCompat.getColor(view.context, it)) }
        }

        // The collector is bound to the view lifecycle, but the player lives in a fragment field,
        // so it is also released in onDestroy.
        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewState
                .map { it.audioURL }
                .distinctUntilChanged()
                .collect {
                    // A null URL leaves any existing player untouched. A new URL first releases
                    // the old player, so only one MediaPlayer is held at a time.
                    if (it != null) {
                        mediaPlayer?.release()
                        isMediaPlayerPrepared = false
                        mediaPlayer = MediaPlayer().apply {
                            setDataSource(it)
                            setOnPreparedListener { isMediaPlayerPrepared = true }
                            prepareAsync()
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call its completion listener. The view model decides what
                            // to show.
                            setOnErrorListener { _, _, _ ->
                                mmViewModel.onAudioError()
                                true
                            }
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mmViewModel.viewCommands
                .collect { pollCommands(it, ::handleViewCommand) }
        }

        binding.footer.next.setOnClickListener { mmViewModel.onProcessAnswerClicked() }

        binding.playAudio.setOnClickListener {
            // Calls to start are ignored until preparation has finished, which avoids calling
            // start on a player that is still preparing.
            if (isMediaPlayerPrepared) {
                mediaPlayer?.start()
            }
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // This cast expects MeaningMatchData and throws ClassCastException for any other
        // ActivityLabData subtype.
        mmViewModel.initTask(labData as ActivityLabData.MeaningMatchData)
    }

    private fun onAnswerClicked(answer: String) { mmViewModel.onAnswerClicked(answer) }

    /**
     * Handles the commands shared by every activity-lab screen. Navigation targets come from this
     * fragment's generated directions.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.FinishActivity -> requireActivity().finish()
            is ActivityLabViewCommand.NavigateToInstructionsDialog ->
                findNavController()
                    .navigate(MeaningMatchFragmentDirections.toInstructions())
            is ActivityLabViewCommand.NavigateToResourceDialog ->
                findNavController().navigate(mmViewModel.getResourceData()?.let {
                    // If getResourceData returns null, the return leaves handleViewCommand without
                    // navigating.
                    MeaningMatchFragmentDirections.toResource(it)
                } ?: return)
            is ActivityLabViewCommand.NavigateToLeaveActivityDialog ->
                findNavController().navigate(
                    MeaningMatchFragmentDirections.toLeaveActivityDialog(command.leaveDialogData)
                )
            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT)
                    .show()
                requireActivity().finish()
            }
            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // RESULT_OK is set before finish so the calling activity receives it.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    /**
     * Handles commands specific to this exercise. Both branches release the player and clear the
     * prepared flag first, so no audio keeps playing once progress is posted or an error is shown.
     */
    fun handleViewCommand(command: MeaningMatchViewCommand) {
        return when (command) {
            is MeaningMatchViewCommand.PostProgress -> {
                mediaPlayer?.release()
                mediaPlayer = null
                isMediaPlayerPrepared = false
                // The player is dropped before progress is posted. A later audioURL emission
                // creates a new player through the collector above.
                viewModel.postProgress(command.commonData, command.progressData)
            }
            is MeaningMatchViewCommand.ShowError -> {
                mediaPlayer?.release()
                mediaPlayer = null
                isMediaPlayerPrepared = false
                // Unlike ShowError in the shared commands, this only shows a toast and keeps the
                // activity open.
                Toast.makeText(requireContext(), getString(command.errorMessageRes), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onDestroy() {
        // Releases whichever player is still held when the fragment is destroyed. When the field
        // is null, nothing is released.
        mediaPlayer?.release()
        super.onDestroy()
    }
}

/*
 * Runs one pronunciation exercise. A word is shown and its reference audio is played from a URL.
 * The user's voice is recorded into a cache file and can be played back, and the file path is
 * passed to the view model for scoring. Each field of PronunciationViewModel's view state drives
 * one piece of UI. The recordState field also decides what a tap on recordLayout does. Taps do the
 * media work here and then report to the view model. The players, audioFile, isWordPlayerPrepared
 * and isRecording are shared across the handlers. The players are released when progress is
 * posted, on a pronunciation error and in onDestroyView.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPronunciationBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.audioRecorder.AndroidAudioRecorder
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.activityLab.PermissionDeniedDialog
import com.fennotra.news.view.activityLab.SelfRecordState
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.dpToPx
import com.fennotra.news.view.widget.textView.dashedUnderLine

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Works as a small state machine: view state drives the UI, taps call the record methods below,
 * and those methods notify pViewModel.
 */
class PronunciationFragment : ActivityLabBaseFragment<FragmentPronunciationBinding>() {

    private val navArgs by navArgs<PronunciationFragmentArgs>()
    /**
     * This view model is kept apart from the base class's viewModel, which only receives
     * postProgress when a task ends.
     */
    private val pViewModel by viewModel<PronunciationViewModel>()

    /**
     * Created on first use, so the recorder is built only when the first recording starts, and the
     * fragment must be attached then.
     */
    private val audioRecorder by lazy { AndroidAudioRecorder(requireActivity()) }
    /**
     * Set when recording starts and never cleared. The RECORDED branch reads it to prepare
     * playback, and the next button sends its path.
     */
    private var audioFile: File? = null
    private var wordMediaPlayer: MediaPlayer? = null
    private var selfMediaPlayer: MediaPlayer? = null
    // Set once the word audio has finished preparing; reset on errors and when the players are released.
    private var isWordPlayerPrepared = false
    /**
     * Needs binding.recordOutlining, so it is built in onViewCreated. It is cancelled and cleared
     * in onDestroyView.
     */
    private var pulseAnimation: ValueAnimator? = null
    /**
     * Lets onDestroyView stop a recorder that is still running when the view goes away.
     */
    private var isRecording = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPronunciationBinding
        get() = FragmentPronunciationBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        navArgs.data?.let {
            // The base fragment reads this bundle during its own onCreate, so the key has to be
            // added to the existing arguments before super.onCreate runs. When the data is null,
            // the original arguments stay as they are.
            arguments = (arguments ?: Bundle()).apply { putSerializable("ACTIVITY_LAB_REQUEST_DATA", it) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initTask(labData: ActivityLabData) {
        // The cast assumes pronunciation data. Any other ActivityLabData subtype throws
        // ClassCastException.
        pViewModel.initTask(labData as ActivityLabData.PronunciationData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no data, a toast is shown and the activity finishes, and no observers or listeners
        // are attached.
        if (navArgs.data == null) {
            Toast.makeText(
                requireContext(),
                R.string.error_message_data_is_missing,
                Toast.LENGTH_SHORT
            ).show()
            requireActivity().finish()
        } else {

            pulseAnimation = pulseAnimation()

            // Hidden until the shouldShowProcessAnswer observer shows it.
            binding.footer.next.gone()

            val borderColor = ContextCompat.getColor(requireContext(), R.color.neutral_darker)
            // Builds an outlined rounded rectangle. The stroke width comes from m1 and the corner
            // radius from m4, each passed through dpToPx.
            val retakeButtonBackground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setStroke(resources.getDimension(R.dimen.m1).dpToPx().toInt(), borderColor)
                cornerRadius = resources.getDimension(R.dimen.m4).dpToPx()
            }
            binding.footer.startOver.background = retakeButtonBackground
            // The recordLayout handler set in setupClickListeners is only the first one. The
            // recordState observer replaces it whenever that state is delivered.
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() = with(binding) {
        // render observers
        observeProperty(pViewModel.viewState, { it.isFeedbackLoading }) { isFeedbackLoading ->
            footer.feedbackLoadingProgress.isVisible = isFeedbackLoading
        }

        observeProperty(pViewModel.viewState, { it.progressPercent }) { progress ->
            taskProgressToolbar.progress.setProgress(progress)
        }

        // record audio permission result
        observeProperty(pViewModel.viewState, { it.recordPermissionResult }) { recordPermissionResult ->
            if (recordPermissionResult == false) {
                // Closing the dialog through its callback finishes the whole activity.
                PermissionDeniedDialog(
                    R.string.pronunciation_permission_denied_title,
                    { requireActivity().finish() }
                ).show(parentFragmentManager, "PermissionDeniedDialog")
            }
        }

        observeProperty(pViewModel.viewState, { it.processAnswerTextRes }) {
            footer.next.setText(it)
        }
        // description
        observeProperty(pViewModel.viewState, { it.taskDescriptionRes }) {
            taskDescription.setText(it)
        }

        // word-main
        observeProperty(pViewModel.viewState, { it.currentWord }) {
            word.text = it.capitalize()
            word.dashedUnderLine(0, it.length, R.color.neutral_dark, DASH_WIDTH, DASH_GAP, DASH_THICKNESS)
        }

        observeProperty(pViewModel.viewState, { it.wordDescription }) {
            wordDescription.text = it
        }

        observeProperty(pViewModel.viewState, { it.attemptsLeft }) {
            // The count both picks the plural form and fills the placeholder. For example, 1 gives
            // the singular text with "1" in it.
            footer.attemptsLeft.text = requireContext().resources.getQuantityString(
                R.plurals.pronunciation_main_remaining_attempts,
                it,
                it
            )
        }

        observeProperty(pViewModel.viewState, { it.shouldShowWordDescription }) { shouldShowWordDescription ->
            wordDescription.isVisible = shouldShowWordDescription
        }

        observeProperty(pViewModel.viewState, { it.shouldEnablePlayWord }) {
            playWord.isEnabled = it
        }

        observeProperty(pViewModel.viewState, { it.shouldShowAttemptsLeft }) {
            footer.attemptsLeft.isVisible = it
        }

        observeProperty(pViewModel.viewState, { it.shouldShowProcessAnswer }) {
            footer.next.isVisible = it
        }

        observeProperty(pViewModel.viewState, { it.shouldShowRecordAgain }) {
            footer.startOver.isVisible = it
        }

        // feedback
        observeProperty(pViewModel.viewState, { it.shouldShowFeedbackLayout }) { shouldShowFeedbackLayout ->
            footer.feedbackLayout.isVisible = shouldShowFeedbackLayout
        }

        observeProperty(pViewModel.viewState, { it.shouldShowFeedback }) {
            footer.feedback.isVisible = it
            // The description is hidden whenever the feedback isn't visible
            footer.feedbackDescription.isVisible = it
        }

        observeProperty(pViewModel.viewState, { it.feedback }) {
            footer.feedback.text = it
        }

        observeProperty(pViewModel.viewState, { it.feedbackColorRes }) {
            footer.feedback.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    it
                )
            )
        }

        observeProperty(pViewModel.viewState, { it.feedbackDescriptionTextRes }) {
            footer.feedbackDescription.setText(it)
        }

        // record button
        observeProperty(pViewModel.viewState, { it.timerData }) {
            // The pair's first and second values fill the two slots of player_time_current_only.
            recordTimer.text =
                getString(R.string.player_time_current_only, it.first, it.second)
        }

        observeProperty(pViewModel.viewState, { it.shouldShowPulseAnimation }) {
            recordOutlining.isVisible = it
            if (it) {
                pulseAnimation?.start()
            } else {
                // Pausing rather than cancelling keeps the animator for the next time the pulse is
                // shown.
                pulseAnimation?.pause()
            }
        }

        observeProperty(pViewModel.viewState, { it.recordIcon }) {
            recordImage.setImageResource(it)
            // Tint the record icon
            ImageViewCompat.setImageTintList(
                recordImage,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.neutral_base
                    )
                )
            )
        }

        // A null URL is ignored and the current player is kept. A new URL releases the old player
        // and prepares a fresh one asynchronously.
        observeProperty(pViewModel.viewState, { it.wordAudioUrl }) { url ->
            if (url == null) return@observeProperty

            wordMediaPlayer?.release()
            isWordPlayerPrepared = false
            wordMediaPlayer = MediaPlayer().apply {
                setDataSource(url)
                // Only this callback sets the flag. Until then, playWord taps just toggle the
                // description.
                setOnPreparedListener { isWordPlayerPrepared = true }
                prepareAsync()
                setOnErrorListener { _, _, _ ->
                    isWordPlayerPrepared = false
                    pViewModel.onWordAudioError()
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // a completion listener.
                    true
                }
            }
        }

        // Each state installs a different recordLayout tap action. For example, IDLE starts
        // recording, RECORDING stops it and PLAYING pauses playback.
        observeProperty(pViewModel.viewState, { it.recordState }) { state ->
            when (state) {
                SelfRecordState.IDLE -> {
                    recordLayout.setOnClickListener {
                        handleRecordClick()
                    }
                }

                SelfRecordState.RECORDING -> {
                    recordLayout.setOnClickListener {
                        stopRecord()
                    }
                }

                SelfRecordState.RECORDED -> {
                    // Taps do nothing until the new playback player is prepared. The previous self
                    // player is released first.
                    recordLayout.setOnClickListener(null)
                    selfMediaPlayer?.release()
                    selfMediaPlayer = null

                    val path = audioFile?.absolutePath
                    // A missing path or a missing file is reported as a self-audio error.
                    // runCatching also counts a failed existence check as missing.
                    if (path == null || !runCatching { File(path).exists() }.getOrDefault(false)) {
                        pViewModel.onSelfAudioError()
                        return@observeProperty
                    }

                    selfMediaPlayer = MediaPlayer().apply {
                        setDataSource(path)
                        setOnPreparedListener {
                            // Recording playback can be tapped only once the player is ready.
                            recordLayout.setOnClickListener {
                                playRecord()
                            }
                        }
                        prepareAsync()
                        setOnErrorListener { _, _, _ ->
                            pViewModel.onSelfAudioError()
                            true
                        }

                        setOnCompletionListener {
                            // Reaching the end reports the same stop as a manual tap in the
                            // PLAYING state.
                            pViewModel.onStopSelfRecord()
                        }
                    }
                }

                SelfRecordState.PLAYING -> {
                    recordLayout.setOnClickListener {
                        stopSelfAudio()
                    }
                }

                else -> {}
            }
        }

        // Commands go to whichever handleViewCommand overload matches the stream's command type.
        observeCommands(pViewModel.viewCommands, ::handleViewCommand)
    }

    private fun setupClickListeners() = with(binding) {
        word.setOnClickListener {
            pViewModel.toggleDescriptionVisibility()
        }

        playWord.setOnClickListener {
            // Start is skipped while the audio is still preparing, but the description toggles
            // either way.
            if (isWordPlayerPrepared) {
                wordMediaPlayer?.start()
            }
            pViewModel.toggleDescriptionVisibility()
        }

        recordLayout.setOnClickListener {
            handleRecordClick()
        }

        footer.startOver.setOnClickListener {
            pViewModel.onRecordAgainClicked()
        }

        footer.next.setOnClickListener {
            // The path is null if nothing was ever recorded in this fragment.
            pViewModel.onProcessAnswerClicked(audioFile?.absolutePath)
        }
    }

    // region ----- self recording ----

    private fun handleRecordClick() {
        // Without permission, the host activity, which must be a PronunciationActivity or the cast
        // throws, asks for it. The answer comes back through onRecordPermissionResult, and
        // recording does not start by itself.
        if (!hasRecordPermissionGranted()) {
            (requireActivity() as PronunciationActivity).requestRecordPermission()
        } else {
            startRecord()
        }
    }

    private fun pulseAnimation(): ValueAnimator {
        // Scales the outline up to SCALE_RATIO and back with an infinite reverse repeat. With 500
        // ms per leg, one full pulse takes about one second.
        return ObjectAnimator.ofPropertyValuesHolder(
            binding.recordOutlining,
            PropertyValuesHolder.ofFloat("scaleX", SCALE_RATIO),
            PropertyValuesHolder.ofFloat("scaleY", SCALE_RATIO)
        ).apply {
            duration = ANIMATION_DURATION_MILLIS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

    private fun startRecord() {
        // Pauses the reference audio so it is not captured in the recording.
        if (isWordPlayerPrepared && wordMediaPlayer?.isPlaying == true) {
            wordMediaPlayer?.pause()
        }

        // The file name is fixed, so each recording overwrites the last one in the cache
        // directory. If start throws, isRecording and audioFile stay as they were.
        File(requireActivity().cacheDir, AUDIO_RECORD_FILE_NAME).also {
            audioRecorder.start(it)
            isRecording = true
            audioFile = it
        }

        pViewModel.onStartRecord()
    }

    private fun stopRecord() {
        audioRecorder.stop()
        isRecording = false
        // The view model is told after the recorder has stopped.
        pViewModel.onStopSelfRecord()
    }

    private fun playRecord() {
        if (isWordPlayerPrepared) {
            // isPlaying can throw IllegalStateException in a bad player state. The catch then
            // marks the word player unprepared, so later taps skip it.
            try {
                if (wordMediaPlayer?.isPlaying == true) wordMediaPlayer?.pause()
            } catch (e: IllegalStateException) {
                isWordPlayerPrepared = false
            }
        }
        selfMediaPlayer?.start()
        pViewModel.onPlayRecord()
    }

    private fun stopSelfAudio() {
        // Pause keeps the position, so the next start continues from there.
        selfMediaPlayer?.pause()
        pViewModel.onStopSelfRecord()
    }

    private fun hasRecordPermissionGranted() =
        ActivityCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Forwards a permission answer. The recordPermissionResult observer then shows the denial
     * dialog when the answer is false.
     */
    fun onRecordPermissionResult(result: Boolean) {
        pViewModel.onRecordPermissionResult(result)
    }

    // endregion

    private fun releasePlayers() {
        wordMediaPlayer?.release()
        wordMediaPlayer = null
        isWordPlayerPrepared = false
        selfMediaPlayer?.release()
        selfMediaPlayer = null
    }

    /**
     * Handles the shared activity-lab commands.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> {
                initTask(command.activityLab)
            }

            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                findNavController().navigate(PronunciationFragmentDirections.toInstructions())
            }

            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // If there is no resource data, nothing happens.
                pViewModel.getResourceData()?.let {
                    findNavController().navigate(PronunciationFragmentDirections.toResource(it))
                }
            }

            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                // RESULT_OK is set before finishing, so it reaches the caller.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                )
                    .show()
                // Unlike the pronunciation ShowError below, this error closes the activity.
                requireActivity().finish()
            }

            is ActivityLabViewCommand.FinishActivity -> {
                requireActivity().finish()
            }

            is ActivityLabViewCommand.NavigateToLeaveActivityDialog ->{
                findNavController().navigate(
                    PronunciationFragmentDirections.toLeaveActivityDialog(command.leaveDialogData)
                )
            }
        }
    }

    fun handleViewCommand(command: PronunciationViewCommand) {
        when (command) {
            is PronunciationViewCommand.PostProgress -> {
                // Both players are freed before progress is handed to the base view model.
                releasePlayers()
                viewModel.postProgress(command.commonData, command.progressData)
            }

            is PronunciationViewCommand.ShowError -> {
                // The screen stays open, but word audio can't be replayed until a new URL is
                // delivered, because the players are released.
                releasePlayers()
                Toast.makeText(
                    requireContext(),
                    getString(command.errorMessageRes),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onDestroyView() {
        // An active recording is stopped first, which also tells the view model. The animator is
        // cancelled and both players are released before super tears down the binding.
        if (isRecording) stopRecord()
        pulseAnimation?.cancel()
        pulseAnimation = null
        releasePlayers()
        super.onDestroyView()
    }

    companion object {
        private const val AUDIO_RECORD_FILE_NAME = "audio.mp3"
        private const val ANIMATION_DURATION_MILLIS = 500L
        private const val SCALE_RATIO = 1.25f
        private const val DASH_WIDTH = 12f
        private const val DASH_GAP = 8F
        private const val DASH_THICKNESS = 3F
    }
}

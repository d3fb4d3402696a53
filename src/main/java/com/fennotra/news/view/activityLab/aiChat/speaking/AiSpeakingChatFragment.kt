/*
 * Runs a speaking-style AI chat screen: it switches the shared chat layout to audio input, binds
 * each field of the view model's view state to one widget, and lets the user record a voice reply
 * into the cache directory, play it back and post it. The view model emits the record state. Each
 * state re-wires the playRecord button, so one button can start recording, stop it, play the take
 * or pause it. The fragment owns the recorder, the current audio file and the MediaPlayer for the
 * user's own take, and reports each start, stop and error back to the view model. Commands from
 * the view model drive navigation, progress posting, error toasts and closing the activity.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentAiChatBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.mixin.audioRecorder.AndroidAudioRecorder
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.SelfRecordState
import com.fennotra.news.view.activityLab.aiChat.feedbackAdapter.AiChatFeedbackItemsAdapter
import com.fennotra.news.view.activityLab.aiChat.speaking.messagesAdapter.AiChatAudioMessagesAdapter
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.base.ActivityLabViewCommand
import com.fennotra.news.view.utils.navigateIfPossible
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The host must be AiSpeakingChatActivity, because handleRecordClick casts requireActivity() to it
 * to ask for the microphone permission. The answer comes back through onRecordPermissionResult.
 */
class AiSpeakingChatFragment : ActivityLabBaseFragment<FragmentAiChatBinding>() {
    private val navArgs: AiSpeakingChatFragmentArgs by navArgs()
    private val aiChatViewModel: AiSpeakingChatViewModel by viewModel()

    /**
     * Player for the user's own take. It is built only in the RECORDED state, once the file
     * exists. It is released and nulled before a new one is built, and again in onDestroy.
     */
    private var selfMediaPlayer: MediaPlayer? = null
    /**
     * Lazy because requireActivity() throws before the fragment is attached. The recorder is first
     * created on the first startRecord.
     */
    private val audioRecorder: AndroidAudioRecorder by lazy {
        AndroidAudioRecorder(
            requireActivity()
        )
    }
    /**
     * Set by startRecord and kept afterwards. It is the file played back in RECORDED and the path
     * sent on post. It stays null if nothing was recorded, and then null is passed to
     * onPostMessage.
     */
    private var audioFile: File? = null
    /**
     * True between startRecord and stopRecord. onDestroy reads it to decide whether the recorder
     * still needs stopping.
     */
    private var isRecording = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiChatBinding =
        FragmentAiChatBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hand the navigation data over to the base fragment through the arguments bundle
        navArgs.data?.let {
            // This adds the serialized lab data under this key to the existing arguments bundle,
            // so the navigation arguments stay available afterwards.
            arguments = (arguments ?: Bundle()).also { bundle ->
                bundle.putSerializable("ACTIVITY_LAB_REQUEST_DATA", it)
            }
        }
        // super.onCreate runs after the bundle is filled, so the arguments already hold the lab
        // data when the base class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Without navigation data, the fragment shows a toast and finishes the activity, and none
        // of the bindings or listeners below are set up.
        if (navArgs.data == null) {
            Toast.makeText(
                requireContext(),
                R.string.error_message_data_is_missing,
                Toast.LENGTH_SHORT
            ).show()
            requireActivity().finish()
        } else {
            // Speaking variant of the shared layout: the subtitles toggle and the audio input
            // show, while the text input and the answer help stay hidden.
            subtitlesMode.visible()
            textMessageInput.gone()
            audioMessageInputLayout.visible()
            helpMeAnswer.gone()

            lessonTitle.text = binding.lessonTitle.text.toString().lowercase().capitalize()
            footer.next.text = getString(R.string.post_pop_next)
            footer.feedback.text = getString(R.string.completed)
            footer.feedbackDescription.text = getString(R.string.ai_chat_completed)
            footer.feedbackDescriptionAiGenerated.gone()

            // Each observeProperty call picks one viewState field with its selector and applies it
            // to one widget.
            observeProperty(aiChatViewModel.viewState, { it.progressPercent }) {
                binding.taskProgressToolbar.progress.setProgress(it)
            }
            observeProperty(aiChatViewModel.viewState, { it.soundModeDrawableRes }) {
                subtitlesMode.setImageResource(it)
            }
            observeProperty(aiChatViewModel.viewState, { it.lessonTitle }) {
                lessonTitleDescription.setText(it)
            }
            observeProperty(aiChatViewModel.viewState, { it.scenarioDescription }) {
                scenarioDescription.setText(it)
            }
            observeProperty(aiChatViewModel.viewState, { it.chatGoal }) {
                goalDescription.setText(it)
            }
            // Player controls inside the message rows reach the view model through these method
            // references.
            val audioMessagesAdapter = AiChatAudioMessagesAdapter(
                onPlayClicked = aiChatViewModel::onPlayClicked,
                onMuteClicked = aiChatViewModel::onMuteClicked,
                onPlaybackSpeedChosen = aiChatViewModel::onPlaybackSpeedChosen,
                onStartTrackingTouch = aiChatViewModel::onStartTrackingTouch,
                onStopTrackingTouch = aiChatViewModel::onStopTrackingTouch,
            )
            messages.setAdapter(audioMessagesAdapter)
            observeProperty(aiChatViewModel.viewState, { it.chatMessages }) {
                audioMessagesAdapter.submitList(it)
            }
            observeProperty(aiChatViewModel.viewState, { it.shouldEnableDeleteRecord }) {
                deleteAudio.isEnabled = it
            }
            // The background shape is set before the tint so the tint colours that shape. The
            // colour resource from state is resolved to a colour int first. The same pattern
            // repeats for postMessage and playRecord.
            observeProperty(aiChatViewModel.viewState, { it.deleteRecordBackgroundColorRes }) {
                val color = ContextCompat.getColor(requireContext(), it)
                deleteAudio.setBackgroundResource(R.drawable.bg_circle_solid)
                deleteAudio.backgroundTintList = ColorStateList.valueOf(color)
            }
            // timerData is a pair, and its first and second values fill the two slots of the
            // player_time_current_only string.
            observeProperty(aiChatViewModel.viewState, { it.timerData }) {
                recordTimer.text = getString(R.string.player_time_current_only, it.first, it.second)
            }
            observeProperty(aiChatViewModel.viewState, { it.shouldEnablePlayRecord }) {
                playRecord.isEnabled = it
            }
            observeProperty(aiChatViewModel.viewState, { it.shouldEnablePostMessage }) {
                postMessage.isEnabled = it
            }
            observeProperty(aiChatViewModel.viewState, { it.postMessageBackgroundColorRes }) {
                val color = ContextCompat.getColor(requireContext(), it)
                postMessage.setBackgroundResource(R.drawable.bg_rect_solid_corners_8)
                postMessage.backgroundTintList = ColorStateList.valueOf(color)
            }
            observeProperty(aiChatViewModel.viewState, { it.playRecordDrawableRes }) {
                playRecord.setImageResource(it)
            }
            observeProperty(aiChatViewModel.viewState, { it.playRecordBackgroundColorRes }) {
                val color = ContextCompat.getColor(requireContext(), it)
                playRecord.setBackgroundResource(R.drawable.bg_circle_solid)
                playRecord.backgroundTintList = ColorStateList.valueOf(color)
            }
            observeProperty(aiChatViewModel.viewState, { it.shouldShowGeneratedFeedback }) {
                generatedFeedback.isVisible = it
            }
            observeProperty(aiChatViewModel.viewState, { it.isFeedbackLoading }) {
                feedbackLoadingProgress.isVisible = it
            }
            val feedbackItemsAdapter = AiChatFeedbackItemsAdapter(requireContext())
            feedbackItems.setAdapter(feedbackItemsAdapter)
            observeProperty(aiChatViewModel.viewState, { it.generatedFeedbackItems }) {
                feedbackItemsAdapter.submitList(it)
            }
            // Feedback and Next switch in opposite directions: when the feedback views show, Next
            // is hidden, and when they hide, Next shows.
            observeProperty(aiChatViewModel.viewState, { it.shouldShowFeedback }) {
                footer.feedbackLayout.isVisible = it
                footer.feedback.isVisible = it
                footer.feedbackDescription.isVisible = it
                footer.next.isGone = !it
            }
            // Every record state is passed to handleRecordState, which swaps what a tap on
            // playRecord does.
            observeProperty(aiChatViewModel.viewState, { it.recordState }) {
                handleRecordState(binding, this@AiSpeakingChatFragment, it)
            }
            observeCommands(aiChatViewModel.viewCommands) {
                handleViewCommand(it)
            }

            subtitlesMode.setOnClickListener {
                aiChatViewModel.onSubtitlesToggled()
            }
            deleteAudio.setOnClickListener {
                aiChatViewModel.onDeleteAudio()
            }
            // This path checks the microphone permission first; the idle state listener does the
            // same.
            playRecord.setOnClickListener {
                handleRecordClick()
            }
            // Pauses playback of the user's take before posting so it does not keep playing over
            // the chat.
            postMessage.setOnClickListener {
                if (selfMediaPlayer?.isPlaying == true) {
                    selfMediaPlayer?.pause()
                }
                aiChatViewModel.onPostMessage(audioFile?.absolutePath)
            }
            footer.next.setOnClickListener {
                aiChatViewModel.onNextClicked()
            }
        }
    }

    /**
     * The fragment is passed in explicitly, and its private members are reached through it. IDLE,
     * RECORDING, RECORDED and PLAYING each set the playRecord listener. The two FORCED states stop
     * recording or playback and leave the current listener in place.
     */
    private fun handleRecordState(
        binding: FragmentAiChatBinding, fragment: AiSpeakingChatFragment, state: SelfRecordState
    ) = with(binding) {
        when (state) {
            SelfRecordState.IDLE -> {
                playRecord.setOnClickListener {
                    fragment.handleRecordClick()
                }
            }
            SelfRecordState.RECORDING -> {
                playRecord.setOnClickListener {
                    fragment.stopRecord()
                }
            }
            SelfRecordState.RECORDED -> {
                // Clearing the listener first means taps do nothing until the new player has
                // finished preparing.
                playRecord.setOnClickListener(null)
                // Any earlier player is released, so only the newest player holds the recording.
                fragment.selfMediaPlayer?.release()
                fragment.selfMediaPlayer = null
                val audioFilePath = fragment.audioFile?.absolutePath

                // The existence check runs inside runCatching, so an exception counts as a missing
                // file and leads to onSelfAudioError.
                if (audioFilePath != null && runCatching { File(audioFilePath).exists() }.getOrDefault(
                        false
                    )
                ) {
                    val newMediaPlayer = MediaPlayer()
                    newMediaPlayer.setDataSource(audioFilePath)
                    // Playback is offered only after prepareAsync completes, because calling start
                    // on an unprepared MediaPlayer is not valid.
                    newMediaPlayer.setOnPreparedListener {
                        playRecord.setOnClickListener {
                            fragment.playRecord()
                        }
                    }
                    newMediaPlayer.prepareAsync()
                    // Returning true marks the error as handled, which keeps MediaPlayer from
                    // calling the completion listener for it.
                    newMediaPlayer.setOnErrorListener { _, _, _ ->
                        fragment.aiChatViewModel.onSelfAudioError()
                        true
                    }
                    // Reaching the end of the take reports the same stop call as a manual pause.
                    newMediaPlayer.setOnCompletionListener {
                        fragment.aiChatViewModel.onStopSelfRecord()
                    }
                    fragment.selfMediaPlayer = newMediaPlayer
                } else {
                    fragment.aiChatViewModel.onSelfAudioError()
                }
            }
            SelfRecordState.PLAYING -> {
                playRecord.setOnClickListener {
                    fragment.stopSelfAudio()
                }
            }
            // Forced stops come from the view model rather than from a tap; they reuse the same
            // stop paths as the buttons.
            SelfRecordState.FORCED_STOP_RECORDING -> {
                fragment.stopRecord()
            }
            SelfRecordState.FORCED_STOP_PLAYING -> {
                fragment.stopSelfAudio()
            }
        }
    }

    private fun hasRecordPermissionGranted() =
        ActivityCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Without RECORD_AUDIO, the host activity asks for it and nothing is recorded on this tap.
     */
    private fun handleRecordClick() {
        if (!hasRecordPermissionGranted()) {
            (requireActivity() as AiSpeakingChatActivity).requestRecordPermission()
        } else {
            startRecord()
        }
    }

    private fun startRecord() {
        // The file goes into cacheDir under a name the view model supplies. If start throws,
        // isRecording and audioFile keep their old values and the view model is not told.
        val file = File(this.requireActivity().cacheDir, aiChatViewModel.getAudioRecordFileName())
        audioRecorder.start(file)
        isRecording = true
        audioFile = file
        aiChatViewModel.onStartRecord()
    }

    private fun stopRecord() {
        audioRecorder.stop()
        isRecording = false
        // The same onStopSelfRecord call also reports a pause and the end of playback.
        aiChatViewModel.onStopSelfRecord()
    }

    private fun playRecord() {
        // After stopSelfAudio, start resumes from the paused position, because pause keeps the
        // playback position.
        selfMediaPlayer?.start()
        aiChatViewModel.onPlayRecord()
    }

    private fun stopSelfAudio() {
        selfMediaPlayer?.pause()
        aiChatViewModel.onStopSelfRecord()
    }

    fun onRecordPermissionResult(result: Boolean) {
        aiChatViewModel.onRecordPermissionResult(result)
    }

    private fun releasePlayer() {
        selfMediaPlayer?.release()
        selfMediaPlayer = null
    }

    override fun initTask(labData: ActivityLabData) {
        // The cast expects the AiChatData variant; any other ActivityLabData variant throws
        // ClassCastException here.
        aiChatViewModel.initTask(labData as ActivityLabData.AiChatData)
    }

    /**
     * Handles the commands shared with the base fragment. ShowError and FinishActivity both close
     * the activity, but only SetActivityResultAndFinish sets RESULT_OK first.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> initTask(command.activityLab)
            is ActivityLabViewCommand.NavigateToInstructionsDialog -> findNavController().navigate(
                AiSpeakingChatFragmentDirections.toInstructions()
            )
            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // When the view model has no resource data, the command does nothing.
                aiChatViewModel.getResourceData()?.let {
                    findNavController().navigateIfPossible(
                        AiSpeakingChatFragmentDirections.toResource(it)
                    )
                }
            }
            is ActivityLabViewCommand.SetActivityResultAndFinish -> {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
            is ActivityLabViewCommand.FinishActivity -> {
                requireActivity().finish()
            }
            is ActivityLabViewCommand.NavigateToLeaveActivityDialog -> findNavController().navigate(
                AiSpeakingChatFragmentDirections.toLeaveActivityDialog(command.leaveDialogData)
            )
        }
    }

    /**
     * Handles commands specific to this chat. Unlike the shared ShowError, this ShowError only
     * shows a toast and keeps the activity open.
     */
    internal fun handleViewCommand(command: AiSpeakingChatViewCommand) {
        when (command) {
            is AiSpeakingChatViewCommand.PostProgress -> {
                // Progress is posted through viewModel, which is a different object from
                // aiChatViewModel.
                viewModel.postProgress(command.commonData, command.progressData)
            }
            is AiSpeakingChatViewCommand.ShowError -> Toast.makeText(
                requireContext(),
                getString(command.errorMessageRes),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroy() {
        // The recorder is touched only while recording, so the lazy recorder is never built just
        // to be stopped.
        if (isRecording) {
            audioRecorder.stop()
            isRecording = false
        }
        releasePlayer()
        super.onDestroy()
    }
}

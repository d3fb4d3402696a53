/*
 * Drives a spoken chat exercise: the learner records a voice reply, the repository transcribes it
 * and returns a voiced bot answer, and the exchange repeats until the allowed number of turns is
 * used up, when feedback is requested. All UI state lives in one immutable view state that each
 * step replaces through copy, and chat messages are matched across updates by their timestamp. One
 * shared ExoPlayer plays whichever message is current, while two coroutine jobs drive the
 * recording countdown and the playback position polling. initTask must run first, because most
 * other methods return early or dereference the lab data it stores.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.AiChatChallenge
import com.fennotra.news.datalayer.catalog.activityLab.AiChatProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.datalayer.catalog.activityLab.ChatMessageInfo
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatRepository
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.view.activityLab.SelfRecordState
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.currentIsoTimestamp
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AiSpeakingChatViewModel(
    private val userTimezone: String,
    private val userName: String,
    private val appAiBotName: String,
    private val responsesRepository: AiChatRepository,
    private val player: ExoPlayer,
) : BaseViewModel<AiSpeakingChatViewState, AiSpeakingChatViewCommand>() {

    /**
     * Outside callback that receives player errors reported by the Player.Listener registered in
     * initPlayerSetup.
     */
    var listener: PlayerListener? = null

    /**
     * Stays null until initTask runs. Methods that read it either return early on null or assert
     * it with !!.
     */
    private var labData: ActivityLabData.AiChatData? = null

    /**
     * Index into predefinedChatMessages and into the turn budget. advanceTurn raises it by two
     * after each learner and bot exchange.
     */
    private var currentTurn: Int = 0

    /**
     * A non-null value means the countdown is running. startTimer uses it as a guard, so only one
     * countdown runs at a time.
     */
    private var selfRecordTimerJob: Job? = null
    private var messagesAudioProgressJob: Job? = null
    /**
     * The message currently loaded into the player. Messages are matched against it by timestamp,
     * not by identity.
     */
    private var currentAudioMessage: AiChatMessage.AudioMessageItem? = null

    /**
     * Only new transcribed and bot messages copy this flag. Messages that already exist flip their
     * own flags in onSubtitlesToggled.
     */
    private var areSubtitlesVisible = false
    /**
     * Learner and bot texts in the order they arrived. onNextClicked sends them as the chat
     * history.
     */
    private val progressData = mutableListOf<ChatMessageInfo>()

    override fun createInitialState(): AiSpeakingChatViewState = AiSpeakingChatViewState()

    /**
     * Stores the lab data and shows its title, scenario and goal. If the predefined message at
     * turn 0 is an audio item, it is stamped with the current time and the bot name, and it
     * becomes both the only chat message and the player's current item. The player listener is
     * registered after that. If no opening message exists, updatePlayerSetup returns without
     * preparing anything.
     */
    fun initTask(aiChatData: ActivityLabData.AiChatData) {
        labData = aiChatData
        updateViewState {
            copy(
                lessonTitle = aiChatData.commonData.title,
                scenarioDescription = aiChatData.scenario,
                chatGoal = aiChatData.goal
            )
        }
        (labData?.predefinedChatMessages?.getOrNull(currentTurn) as? AiChatMessage.AudioMessageItem)?.let {
            val firstMessage = it.copy(
                timestamp = currentIsoTimestamp(userTimezone),
                senderName = appAiBotName
            )
            updateViewState { copy(chatMessages = listOf(firstMessage)) }
            currentAudioMessage = firstMessage
        }
        initPlayerSetup()
        updatePlayerSetup()
    }

    fun getResourceData(): ResourceDialogData? {
        return labData?.commonData?.resourceDialogData
    }

    fun onRecordPermissionResult(result: Boolean) {
        updateViewState { copy(recordPermissionResult = result) }
    }

    /**
     * Flips the header icon and inverts each message's own subtitle flag. Messages stay consistent
     * with one another only while they all start from the same flag.
     */
    fun onSubtitlesToggled() {
        areSubtitlesVisible = !areSubtitlesVisible
        updateViewState {
            copy(
                soundModeDrawableRes = if (areSubtitlesVisible) {
                    R.drawable.ic_sound_bubble_game
                } else {
                    R.drawable.ic_no_sound_bubble_game
                },
                chatMessages = chatMessages.orEmpty().map {
                    it.copy(shouldShowSubtitles = !it.shouldShowSubtitles)
                },
            )
        }
    }

    /**
     * For example, at currentTurn 2 this gives "audio2.mpeg", so each turn records to its own file
     * name.
     */
    fun getAudioRecordFileName(): String = "$AUDIO_RECORD_FILE_NAME$currentTurn$AUDIO_RECORD_FILE_EXTENSION"

    /**
     * Returns the record controls to idle with recording enabled, and posting disabled until a new
     * clip exists.
     */
    fun onDeleteAudio() {
        updateViewState {
            copy(
                shouldEnableDeleteRecord = false,
                deleteRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_light,
                shouldEnablePlayRecord = true,
                playRecordDrawableRes = com.fennotra.news.R.drawable.ic_microphone_filled,
                postMessageBackgroundColorRes = com.fennotra.news.R.color.accent_alpha_30,
                shouldEnablePostMessage = false,
                playRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_darkest,
                recordState = SelfRecordState.IDLE,
            )
        }
        resetTimer()
    }

    /**
     * Pauses any chat message first, so the player and the microphone never run together. Then the
     * 15-second countdown starts.
     */
    fun onStartRecord() {
        stopAllMessagesPlayback()
        updateViewState {
            copy(
                playRecordDrawableRes = R.drawable.ic_player_stop,
                recordState = SelfRecordState.RECORDING
            )
        }
        startTimer()
    }

    /**
     * Reached from the UI and also from the countdown when it hits its limit. Moves to RECORDED
     * and enables the delete and post buttons.
     */
    fun onStopSelfRecord() {
        updateViewState {
            copy(
                shouldEnableDeleteRecord = true,
                deleteRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_darkest,
                playRecordDrawableRes = com.fennotra.news.R.drawable.ic_player_play,
                postMessageBackgroundColorRes = com.fennotra.news.R.color.accent,
                shouldEnablePostMessage = true,
                recordState = SelfRecordState.RECORDED,
            )
        }
        stopTimer()
    }

    /**
     * The timer is reset before it starts, because startTimer does nothing while a job already
     * exists. Without the reset, playback would reuse the recording's count.
     */
    fun onPlayRecord() {
        stopAllMessagesPlayback()
        updateViewState {
            copy(
                playRecordDrawableRes = R.drawable.ic_player_pause,
                recordState = SelfRecordState.PLAYING,
            )
        }
        resetTimer()
        startTimer()
    }

    /**
     * Ticks RECORD_MAX_DURATION_MILLIS / TIMER_COUNTDOWN_INTERVAL_MILLIS = 15000 / 1000 = 15
     * times. The second value goes 0 to 14, one per second, and after the last tick the state
     * shows 15 and is marked as stopped. This happens the same way whether the clip is being
     * recorded or played back.
     */
    private fun startTimer() {
        if (selfRecordTimerJob != null) return
        selfRecordTimerJob = viewModelScope.launch {
            repeat(RECORD_MAX_DURATION_MILLIS.toInt() / TIMER_COUNTDOWN_INTERVAL_MILLIS.toInt()) { currSeconds ->
                updateViewState {
                    copy(
                        timerData = Pair(0, currSeconds)
                    )
                }
                delay(TIMER_COUNTDOWN_INTERVAL_MILLIS)
            }
            onStopSelfRecord()
            updateViewState {
                copy(
                    timerData = Pair(0, RECORD_MAX_DURATION_MILLIS.toInt() / 1000)
                )
            }
        }
    }

    /**
     * Cancels the countdown and shows zero again.
     */
    private fun resetTimer() {
        stopTimer()
        updateViewState { copy(timerData = Pair(0, 0)) }
    }

    private fun stopTimer() {
        selfRecordTimerJob?.cancel()
        selfRecordTimerJob = null
    }

    /**
     * A failed recording or playback of the learner's clip is treated as a stop, so the clip stays
     * deletable or postable, and an error is shown.
     */
    fun onSelfAudioError() {
        onStopSelfRecord()
        sendViewCommand(AiSpeakingChatViewCommand.ShowError(com.fennotra.news.R.string.error_message_prepare_audio))
    }

    private fun initPlayerSetup() {
        // The listener is registered once, whether or not an opening audio message exists.
        player.addListener(object : Player.Listener {
            // READY writes the player's duration, in whole seconds, onto the current message.
            // ENDED stops position polling, clears isPlaying on every message and moves the
            // current message to its full duration. onPlayClicked reads that position equal to
            // duration as "finished" and starts again from 0.
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_READY) {
                    updateViewState {
                        copy(
                            chatMessages = chatMessages.orEmpty().map {
                                it.copy(
                                    duration = if (it.timestamp == currentAudioMessage!!.timestamp) {
                                        getDurationSeconds(player.duration)
                                    } else {
                                        it.duration
                                    }
                                )
                            }
                        )
                    }
                }
                if (playbackState == Player.STATE_ENDED) {
                    messagesAudioProgressJob?.cancel()
                    updateViewState {
                        copy(
                            chatMessages = chatMessages.orEmpty().map {
                                it.copy(
                                    isPlaying = false,
                                    currentPosition = if (it.timestamp == currentAudioMessage!!.timestamp) {
                                        it.duration
                                    } else {
                                        it.currentPosition
                                    }
                                )
                            }
                        )
                    }
                }
            }

            // Forwards the error text to the outside listener, if one is set.
            override fun onPlayerError(error: PlaybackException) {
                listener?.onPlayerError(player, error.message)
                super.onPlayerError(error)
            }
        })
    }

    /**
     * Converts milliseconds to whole seconds by truncation, so 12500 becomes 12 and null becomes
     * 0.
     */
    private fun getDurationSeconds(duration: Long?): Int = ((duration ?: 0L) / 1000).toInt()

    /**
     * Emits the player's position every 100 ms until the collecting job is cancelled. It runs on
     * the main dispatcher, where the player is read.
     */
    private fun audioProgress(): Flow<Long> = flow {
        while (true) {
            emit(player.currentPosition)
            delay(PROGRESS_UPDATE_INTERVAL)
        }
    }.flowOn(Dispatchers.Main)

    /**
     * Loads the current message into the player with its stored mute and speed settings, then
     * prepares it. Mute or speed chosen while a message is not current take effect here when it
     * becomes current.
     */
    private fun updatePlayerSetup() {
        val audioMessage = currentAudioMessage ?: return
        player.volume = if (audioMessage.isMuted) 0f else 1f
        player.playbackParameters = player.playbackParameters.withSpeed(audioMessage.playbackSpeed)
        val mediaItem = MediaItem.fromUri(audioMessage.audioUrl)
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    /**
     * Seek bar progress and message positions are whole seconds, so this divides player
     * milliseconds by 1000.
     */
    private fun millisToProgress(millis: Long): Int {
        return (millis / 1000).toInt()
    }

    /**
     * For the current message, a tap toggles between pause and play. For any other message, the
     * old one is paused, polling stops, and the tapped message is loaded and played. Playback
     * resumes at the stored position, or at 0 when position equals duration, for example 30 of 30
     * seconds. Afterwards only the tapped message can show as playing, and any active recording or
     * clip playback is marked as force-stopped.
     */
    fun onPlayClicked(message: AiChatMessage.AudioMessageItem) {
        val isCurrentMessagePlaying = currentAudioMessage?.timestamp == message.timestamp
        if (isCurrentMessagePlaying) {
            if (message.isPlaying) {
                player.pause()
                messagesAudioProgressJob?.cancel()
            } else {
                playFrom(if (message.currentPosition == message.duration) 0 else message.currentPosition)
            }
        } else {
            if (player.isPlaying) player.pause()
            messagesAudioProgressJob?.cancel()
            currentAudioMessage = message
            updatePlayerSetup()
            playFrom(if (message.currentPosition == message.duration) 0 else message.currentPosition)
        }
        val isPlaying = if (isCurrentMessagePlaying) !message.isPlaying else true
        updateViewState {
            copy(
                chatMessages = chatMessages.orEmpty().map {
                    it.copy(isPlaying = it.timestamp == message.timestamp && isPlaying)
                },
                recordState = when (recordState) {
                    SelfRecordState.PLAYING -> SelfRecordState.FORCED_STOP_PLAYING
                    SelfRecordState.RECORDING -> SelfRecordState.FORCED_STOP_RECORDING
                    else -> recordState
                }
            )
        }
    }

    /**
     * The new mute flag is always saved in the state. Player volume changes only when this message
     * is the one loaded; otherwise updatePlayerSetup applies the flag later.
     */
    fun onMuteClicked(message: AiChatMessage.AudioMessageItem) {
        val isCurrentMessagePlaying = currentAudioMessage?.timestamp == message.timestamp
        val isMuted = !message.isMuted
        updateViewState {
            copy(
                chatMessages = chatMessages.orEmpty().map {
                    it.copy(isMuted = if (it.timestamp == message.timestamp) isMuted else it.isMuted)
                }
            )
        }
        if (isCurrentMessagePlaying) {
            player.volume = if (isMuted) 0f else 1f
        }
    }

    /**
     * The player speed changes only for the loaded message and only when the speed actually
     * differs. The state always stores the chosen speed.
     */
    fun onPlaybackSpeedChosen(message: AiChatMessage.AudioMessageItem, playbackSpeed: Float) {
        if (currentAudioMessage?.timestamp == message.timestamp && message.playbackSpeed != playbackSpeed) {
            player.playbackParameters = player.playbackParameters.withSpeed(playbackSpeed)
        }
        updateViewState {
            copy(
                chatMessages = chatMessages.orEmpty().map {
                    it.copy(playbackSpeed = if (it.timestamp == message.timestamp) playbackSpeed else it.playbackSpeed)
                }
            )
        }
    }

    /**
     * Dragging the seek bar of the loaded message pauses the player and clears isPlaying on all
     * messages. Dragging on any other message changes nothing.
     */
    fun onStartTrackingTouch(message: AiChatMessage.AudioMessageItem) {
        val isCurrentMessagePlaying = currentAudioMessage?.timestamp == message.timestamp
        if (isCurrentMessagePlaying) {
            player.pause()
            updateViewState {
                copy(
                    chatMessages = chatMessages.orEmpty().map {
                        it.copy(isPlaying = false)
                    }
                )
            }
        }
    }

    /**
     * Stores the dropped position in seconds. For the loaded message, playback resumes from there
     * and that message becomes the only one marked playing. Other messages keep their playing
     * flags.
     */
    fun onStopTrackingTouch(message: AiChatMessage.AudioMessageItem, seekbarProgress: Int) {
        val isCurrentMessagePlaying = currentAudioMessage?.timestamp == message.timestamp
        updateViewState {
            copy(
                chatMessages = chatMessages.orEmpty().map {
                    it.copy(
                        currentPosition = if (it.timestamp == message.timestamp) seekbarProgress else it.currentPosition,
                        isPlaying = if (isCurrentMessagePlaying) it.timestamp == message.timestamp else it.isPlaying,
                    )
                }
            )
        }
        if (isCurrentMessagePlaying) {
            playFrom(seekbarProgress)
        }
    }

    /**
     * Progress is in seconds, so 7 seeks to 7000 ms before playback starts and polling begins.
     */
    private fun playFrom(progress: Int) {
        player.seekTo((progress * 1000).toLong())
        player.play()
        startAudioProgressJob()
    }

    /**
     * Cancels any previous poller so that only one writes positions. Each emission updates only
     * the message whose timestamp matches currentAudioMessage.
     */
    private fun startAudioProgressJob() {
        messagesAudioProgressJob?.cancel()
        messagesAudioProgressJob = audioProgress()
            .onEach { playerProgress ->
                updateViewState {
                    copy(
                        chatMessages = chatMessages.orEmpty().map {
                            it.copy(
                                currentPosition = if (it.timestamp == currentAudioMessage?.timestamp) millisToProgress(
                                    playerProgress
                                ) else it.currentPosition
                            )
                        }
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Pauses the player and marks every message as not playing, without changing which message is
     * current.
     */
    private fun stopAllMessagesPlayback() {
        player.pause()
        messagesAudioProgressJob?.cancel()
        updateViewState {
            copy(
                chatMessages = chatMessages.orEmpty().map {
                    it.copy(isPlaying = false)
                }
            )
        }
    }

    /**
     * With a null path, only an error is shown and the recorded state is kept. Otherwise the
     * controls are locked, with recording disabled, until the exchange finishes or fails. A
     * learner placeholder is appended, and its timestamp is used to find it again when the
     * transcription arrives.
     */
    fun onPostMessage(audioFilePath: String?) {
        if (audioFilePath == null) {
            sendViewCommand(AiSpeakingChatViewCommand.ShowError(R.string.error_something_wrong))
            return
        }

        stopTimer()
        resetTimer()
        updateViewState {
            copy(
                shouldEnableDeleteRecord = false,
                deleteRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_light,
                shouldEnablePlayRecord = false,
                playRecordDrawableRes = com.fennotra.news.R.drawable.ic_microphone_filled,
                postMessageBackgroundColorRes = com.fennotra.news.R.color.accent_alpha_30,
                shouldEnablePostMessage = false,
                playRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_light,
                recordState = SelfRecordState.IDLE,
            )
        }

        val timestamp = appendThinkingMessage(true)
        fetchSelfRecordTranscription(audioFilePath, timestamp)
    }

    /**
     * On success, the placeholder becomes a finished learner message that uses the local file as
     * its audio and the transcription as its subtitles. The text is added to progressData, and
     * then the bot turn is requested.
     */
    private fun fetchSelfRecordTranscription(audioMessagePath: String, timestamp: String) {
        labData ?: return

        viewModelScope.launch {
            responsesRepository.fetchSelfRecordTranscription(audioMessagePath)
                .onSuccess { subtitle ->
                    updateViewState {
                        copy(
                            chatMessages = chatMessages.orEmpty().map {
                                if (it.timestamp == timestamp) {
                                    it.copy(
                                        isLoading = false,
                                        audioUrl = audioMessagePath,
                                        subtitles = subtitle,
                                        shouldShowSubtitles = areSubtitlesVisible,
                                    )
                                } else it
                            }
                        )
                    }
                    progressData.add(ChatMessageInfo(speaker = SPEAKER_LEARNER, message = subtitle))
                    fetchAiBotResponseMessage()
                }.onFailure { error ->
                    handleVoxyError(error)
                    // Drops the learner placeholder appended in onPostMessage. This relies on it
                    // still being the last message. Recording is enabled again, so the learner can
                    // say it once more.
                    updateViewState {
                        copy(
                            chatMessages = chatMessages.orEmpty().dropLast(1),
                            shouldEnablePlayRecord = true,
                            playRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_darkest,
                        )
                    }
                }
        }
    }

    /**
     * Appends a bot placeholder, waits 500 ms, then sends the whole chat with sender names
     * replaced by the fixed labels learner and bot. The history read here already contains the new
     * placeholder.
     */
    private fun fetchAiBotResponseMessage() {
        val labData = labData ?: return
        val timestamp = appendThinkingMessage(false)
        viewModelScope.launch {
            delay(AI_BOT_RESPONSE_TIMEOUT)
            responsesRepository.fetchAiBotResponseMessage(
                resourceId = labData.commonData.id,
                itemInstanceId = labData.itemInstanceId,
                scenario = labData.scenario,
                task = labData.goal,
                chatHistory = viewState.value.chatMessages.orEmpty().map {
                    it.copy(senderName = if (it.isSelf) SPEAKER_LEARNER else SPEAKER_BOT)
                },
                complexity = labData.complexity,
                activitySlug = labData.commonData.learningSlug,
            ).onSuccess { response ->
                response as AiChatMessage.AudioMessageItem
                updateViewState {
                    copy(
                        chatMessages = chatMessages.orEmpty().map {
                            if (it.timestamp == timestamp) {
                                it.copy(
                                    isLoading = false,
                                    audioUrl = response.audioUrl,
                                    subtitles = response.subtitles,
                                    senderName = appAiBotName,
                                    shouldShowSubtitles = areSubtitlesVisible,
                                )
                            } else it
                        }
                    )
                }
                progressData.add(ChatMessageInfo(speaker = SPEAKER_BOT, message = response.subtitles))
                // After the turn counter moves forward, recording is enabled again while turns
                // remain. Once currentTurn reaches allowedTurnsCount, the end feedback is shown
                // instead. For example, with 6 allowed turns this happens after the third
                // exchange.
                advanceTurn()
                if (currentTurn < (this@AiSpeakingChatViewModel.labData?.allowedTurnsCount ?: 0)) {
                    updateViewState {
                        copy(
                            shouldEnablePlayRecord = true,
                            playRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_darkest,
                        )
                    }
                } else {
                    showEndFeedback()
                }
            }.onFailure { error ->
                handleVoxyError(error)
                // Drops the bot placeholder appended above, which is still the last message, and
                // enables recording again so the learner can continue.
                updateViewState {
                    copy(
                        chatMessages = chatMessages.orEmpty().dropLast(1),
                        shouldEnablePlayRecord = true,
                        playRecordBackgroundColorRes = com.fennotra.news.R.color.neutral_darkest,
                    )
                }
            }
        }
    }

    /**
     * Shows the error's message resource and records its cause, if there is one.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(AiSpeakingChatViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }

    /**
     * Sends one challenge for the goal with one response, fixed at one attempt and correct,
     * together with every learner and bot text gathered so far. Does nothing before initTask.
     */
    fun onNextClicked() {
        val data = labData ?: return
        sendViewCommand(
            AiSpeakingChatViewCommand.PostProgress(
                commonData = data.commonData,
                progressData = ChallengesData(
                    challenges = listOf(
                        AiChatChallenge(
                            challenge = data.goal,
                            responses = listOf(
                                AiChatProgressResponse(
                                    attempts = 1,
                                    isCorrect = true,
                                    chatHistory = progressData,
                                )
                            )
                        )
                    ).toMutableList()
                )
            )
        )
    }

    /**
     * Returns the placeholder's timestamp, which the fetch callbacks use as its key.
     */
    private fun appendThinkingMessage(isUser: Boolean): String {
        val loadingMessage = getThinkingMessage(isUser)
        updateViewState {
            copy(
                chatMessages = chatMessages.orEmpty().plus(loadingMessage)
            )
        }
        return loadingMessage.timestamp
    }

    /**
     * A loading message that has a sender and a timestamp but no audio or subtitles yet.
     */
    fun getThinkingMessage(isSelf: Boolean): AiChatMessage.AudioMessageItem {
        val speakerName = if (isSelf) userName else appAiBotName
        val timestamp = currentIsoTimestamp(userTimezone)
        return AiChatMessage.AudioMessageItem(
            senderName = speakerName,
            timestamp = timestamp,
            isSelf = isSelf,
            isLoading = true,
        )
    }

    /**
     * Sets progress to 100 and shows a loading feedback panel before the request starts.
     * isFeedbackLoading is cleared after either outcome, and a failure hides the generated
     * feedback.
     */
    private fun showEndFeedback() {
        updateViewState {
            copy(
                shouldShowGeneratedFeedback = true,
                shouldShowFeedback = true,
                isFeedbackLoading = true,
                progressPercent = 100f,
            )
        }

        viewModelScope.launch {
            responsesRepository.fetchAiChatFeedback(
                resourceId = labData!!.commonData.id,
                itemInstanceId = labData!!.itemInstanceId,
                scenario = labData!!.scenario,
                task = labData!!.goal,
                chatHistory = viewState.value.chatMessages.orEmpty().map {
                    it.copy(senderName = if (it.isSelf) SPEAKER_LEARNER else SPEAKER_BOT)
                },
                complexity = labData!!.complexity,
            ).onSuccess { feedbackItems ->
                updateViewState {
                    copy(generatedFeedbackItems = feedbackItems, shouldShowGeneratedFeedback = true)
                }
            }.onFailure { error ->
                handleVoxyError(error)
                updateViewState { copy(shouldShowGeneratedFeedback = false) }
            }
            updateViewState { copy(isFeedbackLoading = false) }
        }
    }

    /**
     * Each step adds 100 / (allowedTurnsCount / 2) with integer division. For example, 6 turns
     * give 100 / 3 = 33 per exchange, and showEndFeedback then sets the value to 100.
     */
    private fun advanceTurn() {
        currentTurn += AUDIO_TURNS_STEP
        updateViewState { copy(progressPercent = progressPercent + 100 / (labData!!.allowedTurnsCount / AUDIO_TURNS_STEP)) }
    }

    /**
     * Stops both jobs and releases the player, which is not used after this view model is cleared.
     */
    override fun onCleared() {
        selfRecordTimerJob?.cancel()
        messagesAudioProgressJob?.cancel()
        player.release()
        super.onCleared()
    }

    companion object {
        /**
         * Together with the next constant, this gives a 15-tick recording limit.
         */
        private const val RECORD_MAX_DURATION_MILLIS = 15_000L
        private const val TIMER_COUNTDOWN_INTERVAL_MILLIS = 1_000L
        private const val AUDIO_RECORD_FILE_NAME = "audio"
        private const val AUDIO_RECORD_FILE_EXTENSION = ".mpeg"

        private const val PROGRESS_UPDATE_INTERVAL = 100L
        /**
         * Delay between the learner's transcribed message and the bot request.
         */
        private val AI_BOT_RESPONSE_TIMEOUT = 500.milliseconds

        /**
         * One exchange uses two turns, the learner's and the bot's.
         */
        private const val AUDIO_TURNS_STEP = 2
        /**
         * Fixed sender labels used in the stored progress and in the chat history sent to the
         * repository, in place of display names.
         */
        private const val SPEAKER_LEARNER = "learner"
        private const val SPEAKER_BOT = "bot"
    }
}

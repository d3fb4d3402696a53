/*
 * Runs a pronunciation drill over the questions in an `ActivityLabData.PronunciationData`, one
 * word at a time. The screen can be idle, recording or playing back, and a one-second countdown
 * caps each recording or playback. Recordings are posted to `PronunciationFeedbackRepository`, and
 * the answer button moves through the words until progress reaches 100. `initTask` must be called
 * first: until then `labData` is null, and both `updateTask` and `updateProgressAndProceedNext` do
 * nothing. UI state changes through `updateViewState` copies and one-off events go out through
 * `sendViewCommand`, while `timerJob` and `progressData` are shared between the recording, timer
 * and progress paths.
 */
package com.fennotra.news.view.activityLab.pronunciation

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.pronunciation.PostRecordData
import com.fennotra.news.domain.catalog.activityLab.pronunciation.PronunciationFeedbackRepository
import com.fennotra.news.view.activityLab.SelfRecordState
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.uppercaseSubstring
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PronunciationViewModel(
    private val pronunciationFeedbackRepository: PronunciationFeedbackRepository
) : BaseViewModel<PronunciationViewState, PronunciationViewCommand>() {

    /**
     * Stays null until `initTask`, so any lookup that goes through it (`getResourceData`, task
     * updates, progress) yields null or no change before that call.
     */
    private var labData: ActivityLabData.PronunciationData? = null
    /**
     * A non-null job means a countdown is running, and `startTimer` then refuses to start another;
     * `resetTimer` is the only place that clears it.
     */
    private var timerJob: Job? = null
    /**
     * Gets one `Challenge` per distinct word, each holding every graded attempt; it is changed in
     * place and sent whole with `PostProgress`.
     */
    private val progressData: ChallengesData = ChallengesData(challenges = arrayListOf())

    override fun createInitialState(): PronunciationViewState = PronunciationViewState()

    fun initTask(pronunciationData: ActivityLabData.PronunciationData) {
        labData = pronunciationData

        updateTask()
    }

    /**
     * Keeps `currentIndex` and `attemptsLeft` as they are, so "record again" retries the same word
     * and its attempts keep counting down.
     */
    private fun updateTask() {
        // Clear the timer from a previous word
        resetTimer()
        labData?.let { labData ->
            updateViewState {
                // Reads `currentIndex` from the current state, so it expects that index to lie
                // within `questions`.
                copy(
                    taskDescriptionRes = R.string.pronunciation_main_task,
                    currentWord = labData.capabilities.questions[currentIndex].label,
                    wordAudioUrl = labData.capabilities.questions[currentIndex].audioUrl,
                    wordDescription = labData.capabilities.questions[currentIndex].definition,
                    recordState = SelfRecordState.IDLE,
                    shouldShowRecordAgain = false,
                    shouldShowAttemptsLeft = false,
                    shouldShowProcessAnswer = false,
                    processAnswerTextRes = R.string.activity_lab_send,
                    recordIcon = R.drawable.ic_microphone_filled,
                    shouldEnablePlayWord = true,
                    shouldShowFeedback = false,
                    shouldShowFeedbackLayout = false,
                )
            }
        }
    }

    fun onRecordPermissionResult(result: Boolean) {
        updateViewState { copy(recordPermissionResult = result) }
    }

    fun onStartRecord() {
        updateViewState {
            copy(
                shouldShowPulseAnimation = true,
                recordState = SelfRecordState.RECORDING,
                shouldShowRecordAgain = false,
                shouldShowAttemptsLeft = false,
                shouldShowProcessAnswer = false,
                recordIcon = R.drawable.ic_player_stop,
                shouldEnablePlayWord = false,
                shouldShowFeedback = false,
                shouldShowFeedbackLayout = false,
            )
        }

        // The countdown started here is what ends a recording automatically after
        // `RECORD_MAX_DURATION_MILLIS`.
        startTimer()
    }

    fun onStopSelfRecord() {
        updateViewState {
            copy(
                shouldShowPulseAnimation = false,
                recordState = SelfRecordState.RECORDED,
                shouldShowRecordAgain = true,
                shouldShowAttemptsLeft = true,
                taskDescriptionRes = R.string.pronunciation_main_checkself,
                shouldEnablePlayWord = true,
                recordIcon = R.drawable.ic_player_play,
                shouldShowProcessAnswer = true,
                shouldShowFeedbackLayout = true
            )
        }

        // Stop the running timer and reset its progress
        resetTimer()
    }

    fun onPlayRecord() {
        updateViewState {
            copy(
                shouldShowPulseAnimation = true,
                recordIcon = R.drawable.ic_player_pause,
                recordState = SelfRecordState.PLAYING,
                shouldEnablePlayWord = false,
            )
        }

        // The reset is needed because `startTimer` returns early while a job exists; without it
        // playback would keep the recording's countdown instead of starting from zero.
        resetTimer()
        startTimer()
    }

    fun toggleDescriptionVisibility() {
        updateViewState { copy(shouldShowWordDescription = !shouldShowWordDescription) }
    }

    private fun startTimer() {
        // Don't do anything in case the job was set before
        if (timerJob != null) return

        // With the constants below, 15_000 / 1_000 gives 15 ticks.
        val totalCountdown = (RECORD_MAX_DURATION_MILLIS / TIMER_COUNTDOWN_INTERVAL_MILLIS).toInt()

        timerJob = viewModelScope.launch {
            var countDown = 0
            // Publishes `timerData` 0 to 0, then 0 to 1, up to 0 to 14, one second apart, so the
            // loop ends about 15 seconds after starting.
            while (countDown < totalCountdown) {
                updateViewState {
                    copy(timerData = 0 to countDown)
                }
                ++countDown

                delay(TIMER_COUNTDOWN_INTERVAL_MILLIS)
            }

            // The same path ends playback, since `onPlayRecord` uses this timer as well.
            // `onStopSelfRecord` calls `resetTimer`, which cancels this job, clears it and sets
            // `timerData` to 0 to 0 before the next line.
            onStopSelfRecord()
            updateViewState {
                copy(timerData = 0 to totalCountdown)
            }
        }
    }

    internal fun resetTimer() {
        timerJob?.cancel()
        timerJob = null
        // The first element of `timerData` is 0 on every path here; only the second element
        // carries the tick count.
        updateViewState { copy(timerData = 0 to 0) }
    }

    fun onWordAudioError() {
        sendViewCommand(PronunciationViewCommand.ShowError(R.string.error_message_prepare_audio))
    }

    fun onSelfAudioError() {
        // Returns the screen to the recorded state and stops any running timer before reporting
        // the error.
        onStopSelfRecord()
        sendViewCommand(PronunciationViewCommand.ShowError(R.string.error_message_prepare_audio))
    }

    fun getResourceData(): ResourceDialogData? = labData?.commonData?.resourceDialogData

    fun onRecordAgainClicked() {
        updateTask()
    }

    /**
     * The label resource of the answer button also selects the action: `activity_lab_send` grades
     * a recording and `post_pop_next` advances. Any other value does nothing.
     */
    fun onProcessAnswerClicked(recordFilePath: String? = null) {
        val state = viewState.value

        when (state.processAnswerTextRes) {
            // A null path means there is nothing to upload, so only an error is shown.
            R.string.activity_lab_send -> if (recordFilePath != null) {
                postRecord(recordFilePath)
            } else {
                sendViewCommand(PronunciationViewCommand.ShowError(R.string.error_something_wrong))
            }

            R.string.post_pop_next -> updateProgressAndProceedNext(state)
        }
    }

    private fun updateProgressAndProceedNext(state: PronunciationViewState) {
        labData?.let { safeLabData ->
            if (state.progressPercent == 100f) {
                sendViewCommand(
                    PronunciationViewCommand.PostProgress(
                        commonData = safeLabData.commonData,
                        progressData = progressData,
                    )
                )
            } else {
                val isFinalWord =
                    state.currentIndex == safeLabData.capabilities.questions.lastIndex
                val questionsCount = safeLabData.capabilities.questions.size
                // Updating progress
                updateViewState {
                    copy(
                        progressPercent = if (isFinalWord) 100f else progressPercent + (100 / questionsCount),
                        shouldShowFeedbackLayout = !isFinalWord
                    )
                }

                // Switch to the next word unless this was the final one
                viewModelScope.launch {
                    if (!isFinalWord) {
                        updateViewState {
                            copy(
                                currentIndex = currentIndex + 1,
                                attemptsLeft = MAX_ATTEMPTS
                            )
                        }
                        updateTask()
                    }
                }
            }
        }
    }

    private fun postRecord(recordFilePath: String) {
        viewModelScope.launch {
            // This snapshot is taken before the loading flags change, and `currentWord` and
            // `attemptsLeft` are read from it throughout.
            val state = viewState.value

            updateViewState {
                copy(
                    isFeedbackLoading = true,
                    shouldShowProcessAnswer = false,
                    shouldShowRecordAgain = false,
                    shouldShowAttemptsLeft = false,
                    shouldShowFeedback = false,
                    shouldShowFeedbackLayout = false
                )
            }

            val result = pronunciationFeedbackRepository.postPronunciationRecord(
                data = PostRecordData(
                    text = state.currentWord,
                    audioFilePath = recordFilePath,
                )
            )

            // Success path: colour, hint and button label switch to graded mode, and one attempt
            // is used.
            result.getOrNull()?.let { feedback ->
                val uppercaseWord = state.currentWord
                    .uppercaseSubstring(feedback.primaryStressSyllable)

                updateViewState {
                    copy(
                        feedbackColorRes = if (feedback.isCorrect) {
                            R.color.accent_success_regular
                        } else R.color.accent_error_regular,
                        feedbackDescriptionTextRes = if (feedback.isCorrect) {
                            R.string.pronunciation_main_feedback_positive_hint
                        } else R.string.pronunciation_main_feedback_negative_hint,
                        feedback = uppercaseWord,
                        processAnswerTextRes = R.string.post_pop_next,
                        shouldShowRecordAgain = !feedback.isCorrect && attemptsLeft - 1 > 0,
                        shouldShowAttemptsLeft = !feedback.isCorrect,
                        shouldShowFeedback = true,
                        attemptsLeft = state.attemptsLeft - 1
                    )
                }

                // Runs after the state update, so the attempt count it derives is already
                // decremented: the first try records 3 - 2 = 1.
                updateUserProgressData(
                    challenge = state.currentWord,
                    userAnswer = uppercaseWord,
                    isCorrect = feedback.isCorrect
                )
            }

            // A failed request uses up no attempt and leaves the button in send mode, so the same
            // word can be recorded and sent again.
            result.failureOrNull()?.let { error ->
                handleVoxyError(error)

                // Allow recording again after API failure
                updateViewState { copy(shouldShowAttemptsLeft = true, shouldShowRecordAgain = true) }
            }

            // Runs for both success and failure and clears the loading state shown at the start.
            updateViewState {
                copy(
                    isFeedbackLoading = false,
                    shouldShowProcessAnswer = true,
                    shouldShowFeedbackLayout = true
                )
            }
        }
    }

    private fun updateUserProgressData(challenge: String, userAnswer: String, isCorrect: Boolean) {
        // Matches existing entries by word text; items that are not a `Challenge` are skipped by
        // the safe cast.
        val existingChallengeItem = progressData.challenges.find { (it as? Challenge)?.challenge == challenge }
        val response = ActivityLabProgressResponse(
            attempts = MAX_ATTEMPTS - viewState.value.attemptsLeft,
            isCorrect = isCorrect,
            userAnswer = userAnswer
        )

        if (existingChallengeItem is Challenge) {
            // We have already tried this word before.
            val updated = existingChallengeItem.copy(
                responses = existingChallengeItem.responses + response
            )
            // The entry is replaced at its own position, so the order of words in the progress
            // data stays the order in which they were first tried.
            val index = progressData.challenges.indexOf(existingChallengeItem)
            progressData.challenges[index] = updated
        } else {
            // First time word - just append
            progressData.challenges.add(
                Challenge(
                    challenge = challenge,
                    responses = listOf(response)
                )
            )
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(PronunciationViewCommand.ShowError(error.errorMessageRes))
        // The error message is always shown; the underlying cause is recorded only when one is
        // present.
        error.cause?.let { recordException(it) }
    }

    companion object {
        /**
         * Used both to refill attempts per word and to turn the remaining attempts into the
         * used-attempt count in progress responses.
         */
        const val MAX_ATTEMPTS = 3
        /**
         * Caps both recording and playback, since the same countdown ends both.
         */
        const val RECORD_MAX_DURATION_MILLIS = 15_000L
        const val TIMER_COUNTDOWN_INTERVAL_MILLIS = 1_000L
    }
}

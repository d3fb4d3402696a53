/*
 * Runs a bubble-picking quiz over a list of keywords and keeps the view state and a per-challenge
 * answer record in step with the user's taps. initTask loads the first keyword. Taps select a
 * bubble. onProcessAnswerClicked reads the confirm button's label to choose the stage: grade the
 * pick, acknowledge the feedback, or post progress. Grading writes a response into progressData
 * and relabels the button. Acknowledging then either reopens bubbles for another try, moves to the
 * next keyword, or shows the final post step. The state kept across calls is labData,
 * progressData, the attempt counter and latestIndex, and grading, advancing and posting do nothing
 * until initTask has set labData.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activities.bubbleGame.BubbleGameKeyword
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengeItem
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class BubbleGameViewModel : BaseViewModel<BubbleGameViewState, BubbleGameViewCommand>() {

    companion object {
        /**
         * When the attempt count read at acknowledgement time has reached this value, the word
         * hint and sound icon are switched on. For example, a fourth wrong acknowledgement on one
         * keyword turns the hint on.
         */
        const val ATTEMPT_BEFORE_FORCED_HINT = 4
    }

    /**
     * Stays null until initTask runs, so every labData?.let block is skipped before then.
     */
    private var labData: ActivityLabData.BubbleGameData? = null
    /**
     * Holds one Challenge per distinct correct-answer string, each with every graded response for
     * it. The whole record is handed over in PostProgress.
     */
    private val progressData = ChallengesData(mutableListOf())
    /**
     * Starts at 1 for each keyword and goes up only when acknowledged feedback has no CORRECT or
     * NEUTRAL bubble. Each recorded response stores its current value.
     */
    private var currentQuestionAttempts = 1
    /**
     * Index of the keyword whose answer set onAnswerSubmitted last compared against. At -1,
     * getOrNull yields null, so the option set is empty.
     */
    private var latestIndex = -1

    override fun createInitialState() = BubbleGameViewState()

    /**
     * Precondition: keywords must be non-empty, or keywords[0] throws. currentIndex, progressData
     * and the attempt counter are left untouched here.
     */
    fun initTask(bubbleGameData: ActivityLabData.BubbleGameData) {
        labData = bubbleGameData
        updateViewState {
            copy(
                answers = bubbleGameData.keywords[0].answers
                    .shuffled()
                    .map { SelectableWithStateItem(it, isSelected = false, isSelectable = true, state = State.DEFAULT) },
                currentWordHint = bubbleGameData.keywords[0].word,
                currentWord = bubbleGameData.keywords[0].correctAnswer,
                currentAudioURL = bubbleGameData.keywords[0].audioURL
            )
        }
    }

    fun onAnswerSubmitted() {
        val currentState = viewState.value

        val options = labData?.keywords?.getOrNull(latestIndex)?.answers?.toSet() ?: emptySet()

        val answers = currentState.answers.map { it.value }

        // The animation restarts only when the shown bubbles fall outside the remembered keyword's
        // answers. On the first call the options are empty, so any non-empty bubble list restarts
        // and latestIndex takes currentIndex. Later calls on the same keyword pass, because
        // bubbles are only ever removed. An empty bubble list never restarts.
        if (!options.containsAll(answers.toSet())) {
            latestIndex = currentState.currentIndex
            sendViewCommand(BubbleGameViewCommand.RestartAnimation)
        }
    }

    fun getResourceData(): ResourceDialogData? {
        return labData?.commonData?.resourceDialogData
    }

    fun onSoundModeToggled() {
        // If the icon currently shows no sound, this toggle turns sound on, and the word hint's
        // visibility follows the new sound state.
        val isSoundTurnsOn =
            viewState.value.soundModeDrawableRes == R.drawable.ic_no_sound_bubble_game
        val newSoundIcon = if (isSoundTurnsOn) {
            R.drawable.ic_sound_bubble_game
        } else {
            R.drawable.ic_no_sound_bubble_game
        }
        updateViewState {
            copy(
                shouldShowWordHint = isSoundTurnsOn,
                soundModeDrawableRes = newSoundIcon
            )
        }
        sendViewCommand(BubbleGameViewCommand.RestartAnimation)
    }

    fun onAudioError() {
        sendViewCommand(BubbleGameViewCommand.ShowError(R.string.error_message_prepare_audio))
    }

    /**
     * Acts as single selection: it clears every selection, then selects each bubble whose value
     * matches, so equal values would all be selected. The chosen bubble is also reset to DEFAULT
     * and made selectable again.
     */
    fun onAnswerClicked(answer: String) {
        val selectedValues = listOf(answer)
        updateViewState {
            copy(
                answers = answers
                    .map { it.copy(isSelected = false) }
                    .map {
                        if (selectedValues.contains(it.value)) {
                            it.copy(isSelected = true, isSelectable = true, state = State.DEFAULT)
                        } else {
                            it
                        }
                    },
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm
            )
        }
    }

    fun onAnswerDoubleClicked(answer: String) {
        onAnswerClicked(answer)
        // Grades using the state read right after the selection update, so a double tap skips the
        // separate confirm step.
        onConfirmClicked(viewState.value)
    }

    fun onProcessAnswerClicked() {
        val currentState = viewState.value
        // The button's label resource marks the stage. Any other label does nothing.
        when (currentState.confirmButtonTextRes) {
            R.string.confirm -> onConfirmClicked(currentState)
            R.string.got_it -> onGotItClicked()
            R.string.post_pop_next -> {
                labData?.let {
                    sendViewCommand(BubbleGameViewCommand.PostProgress(it.commonData, progressData))
                }
            }
        }
    }

    /**
     * If nothing is selected, it returns without touching state or progress. If several bubbles
     * are selected, only the first one is graded.
     */
    private fun onConfirmClicked(state: BubbleGameViewState) {
        val answer = state.answers.filter { it.isSelected }
            .map { it.value }
            .firstOrNull() ?: return
        labData?.let { labData ->
            val correctAnswer = labData.keywords[state.currentIndex].correctAnswer
            val isCorrectAnswer = correctAnswer == answer
            val isNeutralFeedback = labData.commonData.neutralFeedbackBehavior
            val answerState = when {
                // In neutral mode a right answer is shown as NEUTRAL rather than CORRECT, and all
                // three feedback texts and the colour use the neutral set.
                isCorrectAnswer && isNeutralFeedback -> State.NEUTRAL
                isCorrectAnswer -> State.CORRECT
                else -> State.INCORRECT
            }
            val feedbackTitle = when {
                isNeutralFeedback -> R.string.neutral_feedback_title
                isCorrectAnswer -> R.string.activity_lab_positive_main_feedback
                else -> R.string.activity_lab_negative_main_feedback
            }
            val feedbackDescription = when {
                isNeutralFeedback -> R.string.neutral_feedback_description
                isCorrectAnswer -> R.string.swipe_positive_secondary_feedback
                else -> R.string.swipe_negative_secondary_feedback
            }
            val feedbackColor = when {
                isNeutralFeedback -> R.color.focus_regular
                isCorrectAnswer -> R.color.accent_success_dark
                else -> R.color.accent_error_regular
            }
            // The response is recorded before the attempt count changes, under the keyword's
            // correct-answer string.
            updateUserProgressData(correctAnswer, answer, isCorrectAnswer)

            val isAnswerAttemptsCompleted =
                currentQuestionAttempts >= labData.commonData.maxAnswerAttempts
            // Feedback stays hidden only for a wrong neutral-mode answer with attempts left. For
            // example, with max 3 and attempt 1 a wrong answer keeps feedback hidden, while at
            // attempt 3 it shows.
            val canProceed = !(isNeutralFeedback) || isAnswerAttemptsCompleted || isCorrectAnswer
            val clearState = isNeutralFeedback && !isCorrectAnswer
            updateViewState {
                copy(
                    feedbackTextRes = feedbackTitle,
                    feedbackDescriptionTextRes = feedbackDescription,
                    feedbackTextColorRes = feedbackColor,
                    shouldShowFeedback = canProceed,
                    confirmButtonTextRes = R.string.got_it,
                    answers = if (clearState) {
                        // A wrong neutral-mode pick is removed from the bubbles rather than
                        // marked, and the animation is then restarted.
                        answers.filter { it.value != answer }
                    } else {
                        // Every bubble is locked until acknowledgement, and only the picked one
                        // takes the graded state.
                        answers.map {
                            if (it.value == answer) {
                                it.copy(state = answerState, isSelectable = false)
                            } else {
                                it.copy(isSelectable = false)
                            }
                        }
                    }
                )
            }
            if (clearState) {
                sendViewCommand(BubbleGameViewCommand.RestartAnimation)
            }
        }
    }

    private fun onGotItClicked() {
        // Bubbles that are still DEFAULT become selectable again before the next step is decided.
        updateViewState {
            copy(
                answers = answers.map {
                    if (it.state == State.DEFAULT) {
                        it.copy(isSelectable = true)
                    } else {
                        it
                    }
                },
                shouldShowConfirmButton = false,
                shouldShowFeedback = false
            )
        }
        // Passes the just-updated state, so the graded states set during confirmation are still
        // visible to the check below.
        updateProgressAndProceedNext(viewState.value)
    }

    private fun updateProgressAndProceedNext(state: BubbleGameViewState) {
        // Only a bubble marked CORRECT or NEUTRAL counts, and a null result is treated as a failed attempt.
        val correctAnswer =
            state.answers.filter { it.state == State.CORRECT || it.state == State.NEUTRAL }.mapNotNull { it.value }.firstOrNull()

        // Both checks use the count before this call's increment. For example, with max 3, a wrong
        // answer at attempt 3 counts as maxed, so the quiz moves on even though the answer was
        // wrong.
        val isHintRequired = currentQuestionAttempts >= ATTEMPT_BEFORE_FORCED_HINT
        // Without lab data, the maximum falls back to 1, so one try is allowed.
        val maxAttempts = labData?.commonData?.maxAnswerAttempts ?: 1
        val isMaxAttemptsReached = currentQuestionAttempts >= maxAttempts
        if (correctAnswer == null) {
            currentQuestionAttempts++
        }
        if (isHintRequired) {
            updateViewState {
                copy(
                    shouldShowWordHint = true,
                    soundModeDrawableRes = R.drawable.ic_sound_bubble_game
                )
            }
        }
        labData?.let { data ->
            val lastQuestion = data.keywords.lastIndex
            when {
                // Retry path: DEFAULT and INCORRECT bubbles become selectable again while the
                // index stays the same.
                correctAnswer == null && !isMaxAttemptsReached -> {
                    updateViewState {
                        copy(
                            answers = answers.map {
                                if (it.state == State.DEFAULT || it.state == State.INCORRECT) {
                                    it.copy(isSelectable = true)
                                } else {
                                    it
                                }
                            },
                            shouldShowConfirmButton = false,
                            shouldShowFeedback = false
                        )
                    }
                }
                state.currentIndex < lastQuestion -> {
                    val keywordSize = data.keywords.size
                    // Uses integer division. With 3 keywords each step adds 33, reaching 66 before
                    // the final branch sets 100. With 7 keywords each step adds 14.
                    val oneQuestionPercent = 100 / keywordSize
                    updateViewState {
                        copy(
                            currentIndex = currentIndex + 1, shouldShowConfirmButton = false,
                            shouldShowFeedback = false,
                            progressPercent = progressPercent + oneQuestionPercent
                        )
                    }
                    // Must follow the index increment, because the new bubbles are read from the
                    // state's currentIndex.
                    setupNewQuestion()
                }
                else -> {
                    // Last keyword: the button label switches to the post step, so the next
                    // process click sends PostProgress.
                    updateViewState {
                        copy(
                            shouldShowConfirmButton = true,
                            confirmButtonTextRes = R.string.post_pop_next,
                            progressPercent = 100f
                        )
                    }
                }
            }
        }
    }

    private fun updateUserProgressData(
        challenge: String,
        userAnswer: String,
        isCorrect: Boolean
    ) {
        // Looked up by correct-answer string, so keywords sharing one correct answer share one
        // Challenge. The type check is needed because the list holds ChallengeItem values.
        val challengeItem = progressData.challenges.firstOrNull {
            it is Challenge && it.challenge == challenge
        }
        val newProgressResponse =
            ActivityLabProgressResponse(
                attempts = currentQuestionAttempts,
                isCorrect = isCorrect,
                userAnswer = userAnswer
            )
        when (challengeItem) {
            is Challenge -> {
                // Appends the new response and replaces the entry at its original position,
                // keeping the list order.
                val updateChallenge =
                    challengeItem.copy(responses = challengeItem.responses + newProgressResponse)
                val index = progressData.challenges.indexOf(challengeItem)
                progressData.challenges[index] = updateChallenge
            }
            else -> {
                val newChallenge = Challenge(
                    challenge = challenge,
                    responses = listOf(newProgressResponse)
                )
                progressData.challenges.add(newChallenge)
            }
        }
    }

    private fun setupNewQuestion() {
        // Resets the attempt count for the new keyword before its bubbles are built from the
        // state's currentIndex.
        currentQuestionAttempts = 1
        labData?.let { data ->
            updateViewState {
                copy(
                    answers = data.keywords[currentIndex].answers.map {
                        SelectableWithStateItem(
                            value = it,
                            isSelected = false,
                            state = State.DEFAULT,
                            isSelectable = true
                        )
                    }.shuffled(),
                    currentWordHint = data.keywords[currentIndex].word,
                    currentWord = data.keywords[currentIndex].correctAnswer,
                    currentAudioURL = data.keywords[currentIndex].audioURL
                )
            }
        }
    }
}

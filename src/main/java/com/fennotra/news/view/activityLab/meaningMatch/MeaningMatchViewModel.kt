/*
 * Runs a quiz that matches keyword labels to their definitions, keeping the lab data, a running
 * log of answers and an attempt count between calls. A tap selects an answer, and one process
 * button then steps through confirm, got it and finally post-progress, keyed by its text resource.
 * Confirming grades and logs the choice; acknowledging either retries the same question after a
 * miss or advances and drops the matched definition from the options.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class MeaningMatchViewModel : BaseViewModel<MeaningMatchViewState, MeaningMatchViewCommand>() {

    /**
     * Null until initTask runs; the steps that read keywords or common data through it are skipped
     * while it is null.
     */
    private var labData: ActivityLabData.MeaningMatchData? = null
    /**
     * Accumulates one Challenge per question text across the session; this same instance is sent
     * with PostProgress at the end.
     */
    private val progressData = ChallengesData(mutableListOf())
    /**
     * 1-based attempt number logged with each confirm; raised after a miss is acknowledged and
     * reset to 1 when a new question is set up.
     */
    private var currentQuestionAttempts = 1

    override fun createInitialState(): MeaningMatchViewState = MeaningMatchViewState()

    /**
     * Builds the question at the state's current index and offers every keyword's definition in
     * random order, all unselected, selectable and DEFAULT.
     */
    fun initTask(quizData: ActivityLabData.MeaningMatchData) {
        labData = quizData
        labData?.let {
            updateViewState { currentState ->
                val audioFile = quizData.capabilities.keywords[currentState.currentIndex].audioUrl
                val question = quizData.capabilities.keywords[currentState.currentIndex].label
                val answers = quizData.capabilities.keywords.map { it.definition }
                    .map {
                        SelectableWithStateItem(it, isSelected = false, isSelectable = true, state = State.DEFAULT)
                    }.shuffled()

                currentState.copy(
                    question = question,
                    answers = answers,
                    audioURL = audioFile,
                    shouldShowFeedback = false
                )
            }
        }
    }

    /**
     * Called after a correct match: drops the matched definition from the pre-advance snapshot's
     * options and resets the rest to DEFAULT, clearing earlier wrong marks. With 4 definitions,
     * the second question offers 3.
     */
    private fun setupNewQuestion(correctAnswer: String, state: MeaningMatchViewState) {
        currentQuestionAttempts = 1
        labData?.let {
            val answersFiltered = state.answers.filter { it.value != correctAnswer }
            updateViewState { currentState ->
                val question = it.capabilities.keywords[currentState.currentIndex].label
                val answers =
                    answersFiltered.toMutableList().map { item ->
                        SelectableWithStateItem(item.value, isSelected = false, isSelectable = true, state = State.DEFAULT)
                    }
                currentState.copy(question = question, answers = answers)
            }
        }
    }

    fun getResourceData(): ResourceDialogData? {
        return labData?.commonData?.resourceDialogData
    }

    /**
     * Keeps a single selection by clearing all selections before marking the tapped value, and
     * arms the button with the confirm label.
     */
    fun onAnswerClicked(answer: String) {
        updateViewState { currentState ->
            val answers = currentState.answers.map { item -> item.copy(isSelected = false) }
            val state = State.DEFAULT
            val checkList = listOf(answer)
            val newAnswers: MutableList<SelectableWithStateItem<String>> = answers.toMutableList()
            newAnswers.forEachIndexed { index, selectableItem ->
                if (selectableItem.value in checkList)
                    newAnswers[index] =
                        selectableItem.copy(isSelected = true, isSelectable = true, state = state)
            }
            currentState.copy(
                answers = newAnswers,
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm
            )
        }
    }

    fun onAnswerDoubleClicked(answer: String) {
        onAnswerClicked(answer)
        onConfirmClicked(viewState.value as MeaningMatchViewState)
    }

    /**
     * The button text resource doubles as the step marker; any value other than these three does
     * nothing.
     */
    fun onProcessAnswerClicked() {
        val currentState = viewState.value as MeaningMatchViewState
        when (currentState.confirmButtonTextRes) {
            R.string.confirm -> onConfirmClicked(currentState)
            R.string.got_it -> onGotItClicked()
            R.string.post_pop_next -> {
                labData?.let {
                    sendViewCommand(
                        MeaningMatchViewCommand.PostProgress(
                            commonData = it.commonData,
                            progressData = progressData
                        )
                    )
                }
            }
        }
    }

    private fun onConfirmClicked(state: MeaningMatchViewState) {
        val selectedAnswers =
            state.answers.filter { it.isSelected }.map { it.value }
        // Requires a selected answer; first() throws NoSuchElementException when none is selected.
        val selectedAnswer = selectedAnswers.first()
        labData?.let {
            // Graded against the definition of the keyword at the current index, compared as plain
            // strings.
            val areCorrectAnswers = it.capabilities.keywords[state.currentIndex].definition == selectedAnswer
            val stateCondition = if (areCorrectAnswers) State.CORRECT else State.INCORRECT
            // Logged before the state changes, using the attempt number as it stands for this try.
            updateUserProgressData(state.question, selectedAnswer, areCorrectAnswers)
            // Locks every option until got it is tapped; only the chosen one gets a CORRECT or
            // INCORRECT mark.
            updateViewState { currentState ->
                val answers = currentState.answers.map { item ->
                    if (item.value == selectedAnswer) {
                        item.copy(isSelectable = false, state = stateCondition)
                    } else {
                        item.copy(isSelectable = false)
                    }
                }
                val feedbackColor =
                    if (areCorrectAnswers) R.color.accent_success_dark else R.color.accent_error_regular
                currentState.copy(
                    answers = answers,
                    confirmButtonTextRes = R.string.got_it,
                    shouldShowFeedback = true,
                    feedbackTextColorRes = feedbackColor,
                    feedbackTextRes = if (areCorrectAnswers)
                        R.string.activity_lab_positive_main_feedback else R.string.activity_lab_negative_main_feedback,
                    feedbackDescriptionTextRes = if (areCorrectAnswers)
                        R.string.meaning_match_positive_secondary_feedback else R.string.meaning_match_negative_secondary_feedback
                )
            }
        }
    }

    private fun onGotItClicked() {
        // Re-enables only unmarked options, so after a miss the wrongly chosen one stays locked
        // with its INCORRECT mark while the user picks again.
        updateViewState { currentState ->
            val answers = currentState.answers.map { item ->
                if (item.state == State.DEFAULT) {
                    item.copy(isSelectable = true)
                } else {
                    item
                }
            }
            currentState.copy(
                answers = answers,
                shouldShowConfirmButton = false,
                shouldShowFeedback = false
            )
        }
        // Reads the state again so the CORRECT mark set on confirm is seen.
        updateProgressAndProceedNext(viewState.value as MeaningMatchViewState)
    }

    private fun updateProgressAndProceedNext(state: MeaningMatchViewState) {
        // A CORRECT mark exists only after a right confirm; an empty result means a miss, so the
        // attempt count goes up and the question stays.
        val correctAnswer = state.answers
            .filter { it.state == State.CORRECT }
            .mapNotNull { it.value }.also {
                if (it.isEmpty()) currentQuestionAttempts++
            }.firstOrNull()
        labData?.let {
            if (correctAnswer != null) {
                // Both checks use the pre-advance index, so at most one branch runs.
                if (state.currentIndex < it.capabilities.keywords.lastIndex) {
                    // Integer step: with 3 keywords each advance adds 33, giving 33 then 66, and
                    // the last-question branch below sets 100.
                    val percentToShow = 100 / it.capabilities.keywords.size
                    updateViewState { currentState ->
                        currentState.copy(
                            currentIndex = currentState.currentIndex + 1,
                            progressPercent = currentState.progressPercent + percentToShow
                        )
                    }

                    setupNewQuestion(correctAnswer, state)
                }
                // On the last keyword, a correct answer switches the button to post_pop_next at
                // full progress instead of advancing.
                if (state.currentIndex == it.capabilities.keywords.lastIndex) {
                    updateViewState { currentState ->
                        currentState.copy(
                            shouldShowConfirmButton = true,
                            confirmButtonTextRes = R.string.post_pop_next,
                            progressPercent = 100f
                        )
                    }
                }
            }
        }
    }

    /**
     * Merges responses by question text: a miss then a hit on one question gives a single
     * Challenge with responses (1, false, ...) and (2, true, ...).
     */
    private fun updateUserProgressData(
        challenge: String,
        userAnswer: String,
        isCorrect: Boolean
    ) {
        val existingChallengeItem = progressData.challenges.find {
            (it as? Challenge)?.challenge == challenge
        }
        val challengeResponse =
            ActivityLabProgressResponse(currentQuestionAttempts, isCorrect, userAnswer)
        if (existingChallengeItem is Challenge) {
            val updatedChallengeResponses =
                existingChallengeItem.responses + challengeResponse
            val updatedChallengeItem =
                existingChallengeItem.copy(responses = updatedChallengeResponses)
            val index = progressData.challenges.indexOf(existingChallengeItem)
            // Replaced in place so each question keeps its original position in the list.
            progressData.challenges[index] = updatedChallengeItem
        } else {
            val newChallengeItem = Challenge(
                challenge = challenge,
                responses = listOf(challengeResponse)
            )
            progressData.challenges.add(newChallengeItem)
        }
    }

    fun onAudioError() {
        sendViewCommand(MeaningMatchViewCommand.ShowError(R.string.error_message_prepare_audio))
    }

}

/*
 * Drives a text quiz screen where the user moves one answer at a time from a shuffled option list
 * into a selected slot, confirms it, and reads feedback before moving on. initTask must run first,
 * and the handlers that read the stored quiz data skip their work while it is null. The confirm
 * button's label works as a small state machine: confirm checks the answer, got it moves to the
 * next question, and the last label posts the collected progress. Each confirmed answer is added
 * to progressData, grouped by question text and stamped with the attempt count at that moment.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class InfoMatchViewModel : BaseViewModel<InfoMatchViewState, InfoMatchViewCommand>() {

    override fun createInitialState(): InfoMatchViewState = InfoMatchViewState()

    /**
     * Null until initTask runs; the confirm, advance and posting steps skip their work while it is
     * null.
     */
    private var labData: ActivityLabData.TextQuizData? = null
    /**
     * Holds one Challenge per question text for the whole quiz and is sent as it stands with the
     * PostProgress command.
     */
    private val progressData = ChallengesData(mutableListOf())

    /**
     * One-based attempt number stamped on each recorded response; a wrong answer raises it and
     * setupNewQuestion resets it, so wrong, wrong, right on one question records attempts 1, 2 and
     * 3.
     */
    private var currentQuestionAttempts: Int = 1

    /**
     * Fills the screen from the question at the state's currentIndex; the options are shuffled, so
     * their order need not match the quiz data.
     */
    fun initTask(quizData: ActivityLabData.TextQuizData) {
        labData = quizData
        if (quizData != null) {
            updateViewState { copy(
                imageUrl = quizData.commonData.backgroundImageUrl,
                title = quizData.commonData.title,
                question = quizData.questions[currentIndex].question,
                answerOptions = quizData.questions[currentIndex].answers
                    .map{ SelectableWithStateItem(it, false, true, State.NEUTRAL) }
                .shuffled()
                    .toMutableList(),
                keywords = quizData.keywords,
                text = quizData.text,
                playerData = quizData.playerData
            ) }
        }
    }

    fun getResourceData(): ResourceDialogData? = labData?.commonData?.resourceDialogData


    fun onKeywordClick(keyword: ActivityLabKeyword) {
        sendViewCommand(InfoMatchViewCommand.NavigateToWordCard(keyword))
    }

    /**
     * Moves the tapped option, matched by its text, out of the list into the selected slot, and
     * swaps the hint for the confirm button.
     */
    fun onAnswerOptionClicked(answer: String) {
        updateViewState {
            val selected = answerOptions.find { it.value == answer }
            val newOptions = answerOptions.filter { it.value != answer }.toMutableList()

            copy(
                selectedAnswer = selected,
                answerOptions = newOptions,
                shouldShowHint = false,
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm,
                shouldShowFeedback = false
            )
        }
    }

    /**
     * Puts the selected answer back at the end of the options list as a new item, clears the
     * selection and hides the confirm button again.
     */
    fun onSelectedAnswerClicked(answer: String) {
        val currentViewState = viewState.value as InfoMatchViewState
        val newOptions = currentViewState.answerOptions.toMutableList()
        newOptions.add(SelectableWithStateItem(answer, false, true, State.NEUTRAL))

        updateViewState {
            copy(
                selectedAnswer = null,
                answerOptions = newOptions,
                shouldShowHint = true,
                shouldShowConfirmButton = false,
                shouldShowFeedback = false
            )
        }
    }

    /**
     * Swaps in one step: the tapped option leaves the list, and the answer selected before, if
     * there is one, is added back to it.
     */
    fun onSwapSelectedAnswerToOption(answer: String) {
        val currentState = viewState.value as InfoMatchViewState
        val newOptions = currentState.answerOptions.filter { it.value != answer }.toMutableList()

        currentState.selectedAnswer?.let {
            newOptions.add(it)
        }

        updateViewState {
            val newSelectedAnswer = answerOptions.find { it.value == answer }
            copy(
                selectedAnswer = newSelectedAnswer,
                answerOptions = newOptions,

                shouldShowHint = false,
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm,
                shouldShowFeedback = false
                )
        }
    }

    // The confirm button's current label decides which step of the flow runs.
    fun onProcessAnswerClicked() {
        // A label other than these three does nothing.
        when ((viewState.value as InfoMatchViewState).confirmButtonTextRes) {
            R.string.confirm -> onConfirmClicked(viewState.value as InfoMatchViewState)

            R.string.got_it -> onGotItClicked()

            // This label is set only by the got it step on the last question.
            R.string.post_pop_next -> {
                if (labData != null) {
                    sendViewCommand(
                        InfoMatchViewCommand.PostProgress(labData!!.commonData, progressData)
                    )
                }
            }
        }
    }

    private fun onConfirmClicked(currentViewState: InfoMatchViewState) {
        // Confirming with nothing selected does nothing.
        val selectedAnswer = currentViewState.selectedAnswer ?: return
        if (labData != null) {
            val isCorrect = labData!!.questions[currentViewState.currentIndex].correct == selectedAnswer.value
            // Feedback is looked up by answer text in this question's map; a missing entry gives
            // an empty string, which hides the feedback description below.
            val feedback = labData!!.answerToFeedback[currentViewState.currentIndex].entries
                .find { it.key == selectedAnswer.value }?.value ?: ""
            // The response is recorded before the counter goes up, so it carries the attempt
            // number it was made on.
            updateUserProgressData(currentViewState.question, selectedAnswer.value, isCorrect)
            if (!isCorrect) {
                currentQuestionAttempts += 1
            }
            updateViewState {
                // A correct answer locks every option and shows got it; a wrong one keeps them
                // selectable and hides the button until the user picks again, with the label still
                // set to confirm.
                copy(
                    answerOptions = answerOptions
                        .map { it.copy(isSelectable = !isCorrect) }.toMutableList(),
                    selectedAnswer = selectedAnswer.copy(isSelectable = !isCorrect),
                    shouldShowConfirmButton = isCorrect,
                    confirmButtonTextRes = if (isCorrect) R.string.got_it else R.string.confirm,
                    shouldShowFeedback = true,
                    feedbackTextColorRes = if (isCorrect) R.color.accent_success_dark else R.color.accent_error_regular,
                    feedbackTextRes = if (isCorrect) R.string.activity_lab_positive_main_feedback
                    else R.string.activity_lab_negative_main_feedback,
                    shouldShowFeedbackDescription = feedback.isNotEmpty(),
                    aiGeneratedFeedbackDescriptionText = feedback
                )
            }
        }
    }

    private fun onGotItClicked() {

        updateViewState {
            copy(
                shouldShowHint = true,
                shouldShowConfirmButton = false,
                shouldShowFeedback = false,
                selectedAnswer = null,
                answerOptions = mutableListOf())
        }
        // Passes the state read after clearing; its currentIndex is still the question just
        // answered, and both checks in the next method compare against it.
        updateProgressAndProceedNext(viewState.value as InfoMatchViewState)
    }

    private fun updateProgressAndProceedNext(currentViewState: InfoMatchViewState) {
        if (labData == null) return

        // With three questions, answering index 1 raises the index to 2 and loads that question,
        // while answering index 2 skips this branch.
        if (currentViewState.currentIndex < labData!!.questions.lastIndex) {
            // Integer division, so three questions give steps of 33, and the bar is set to 100 at
            // the end instead.
            val percentProgressStep = 100 / labData!!.questions.size

            updateViewState {
                copy(
                    progressPercent = progressPercent + percentProgressStep,
                    currentIndex = currentIndex + 1
                )
            }
            setupNewQuestion()
        }

        // Compares the index held before the increment above, so this runs only after the last
        // question itself is answered, and turns the button into the posting step.
        if (currentViewState.currentIndex == labData!!.questions.lastIndex) {
            updateViewState {
                copy(
                    confirmButtonTextRes = R.string.post_pop_next,
                    shouldShowConfirmButton = true,
                    progressPercent = 100f
                )
            }
        }
    }

    private fun updateUserProgressData(
        challengeValue: String, userAnswer: String, isCorrect: Boolean,
    ) {
        // Matches by question text, so two questions with the same text would share one entry.
        val existingChallenge = progressData.challenges.find { (it is Challenge) && (it.challenge == challengeValue) }
        val resp = ActivityLabProgressResponse(currentQuestionAttempts, isCorrect, userAnswer)
        if (existingChallenge is Challenge) {
            val newResponseList = existingChallenge.responses + resp
            val index = progressData.challenges.indexOf(existingChallenge)
            // The entry is replaced by an updated copy at the same position, which keeps the order
            // in which questions were first answered.
            progressData.challenges[index] = existingChallenge.copy(
                responses = newResponseList
            )
        } else {
            progressData.challenges.add(Challenge(
                challenge = challengeValue,
                responses = listOf(resp)
            ))
        }
    }

    /**
     * The currentIndex read inside the update already holds the raised value.
     */
    private fun setupNewQuestion() {
        currentQuestionAttempts = 1
        if (labData != null) {
            updateViewState {
                copy(
                    question = labData!!.questions[currentIndex].question,
                    answerOptions = labData!!.questions[currentIndex].answers
                        .map { SelectableWithStateItem(it, false, true, State.NEUTRAL) }
                        .shuffled()
                        .toMutableList()
                )
            }
        }
    }
}

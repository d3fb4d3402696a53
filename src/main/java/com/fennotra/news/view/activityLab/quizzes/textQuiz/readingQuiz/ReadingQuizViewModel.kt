/*
 * Runs a reading quiz that shows a text and one multiple-choice question at a time, kept in a view
 * state that each step replaces with a copy. initTask must run first, because until then labData
 * is null and every step that needs quiz data does nothing. The confirm button's label resource
 * also marks the quiz step: confirm checks the selected answer, got it either keeps the question
 * for another try or moves on, and post/next sends PostProgress. Each checked answer is added to
 * progressData with its attempt count.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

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

class ReadingQuizViewModel : BaseViewModel<ReadingQuizViewState, ReadingQuizViewCommand>() {

    private var labData: ActivityLabData.TextQuizData? = null
    /**
     * Filled in place across all questions, with each entry keyed by question text, and passed to
     * PostProgress at the end.
     */
    private val progressData: ChallengesData = ChallengesData(mutableListOf())
    /**
     * Attempt number saved with the next response: 1 on a first try, raised after each wrong
     * answer is acknowledged, and set back to 1 by setupNewQuestion.
     */
    private var currentQuestionAttempts = 1

    override fun createInitialState(): ReadingQuizViewState = ReadingQuizViewState()

    fun initTask(quizData: ActivityLabData.TextQuizData) {
        labData = quizData

        labData?.let { data ->
            updateViewState {
                // currentIndex is read from the current state; the answers start unselected,
                // selectable and in random order.
                copy(
                    imageUrl = data.commonData.backgroundImageUrl,
                    title = data.commonData.title,
                    question = data.questions[currentIndex].question,
                    text = data.text,
                    playerData = data.playerData,
                    answers = data.questions[currentIndex].answers.map { SelectableWithStateItem(it, isSelected = false, isSelectable = true, state = State.DEFAULT) }.shuffled(),
                    keywords = data.keywords
                )
            }
        }
    }

    fun getResourceData(): ResourceDialogData? {
        return labData?.commonData?.resourceDialogData
    }

    fun onKeywordClick(keyword: ActivityLabKeyword) {
        sendViewCommand(ReadingQuizViewCommand.NavigateToWordCard(keyword))
    }

    fun onAnswerClicked(answer: String) {
        updateViewState {
            copy(
                answers = answers.map { it.copy(isSelected = false) }
                    .map {
                        // Clearing every selection first keeps at most one answer selected, and
                        // the clicked answer's state is set back to DEFAULT.
                        if (it.value in listOf(answer)) it.copy(isSelected = true, isSelectable = true, state = State.DEFAULT) else it
                    },
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm
            )
        }
    }

    fun onAnswerDoubleClicked(answer: String) {
        onAnswerClicked(answer)
        // Reads viewState.value after onAnswerClicked so the check sees the new selection.
        onConfirmClicked(viewState.value)
    }

    fun onProcessAnswerClicked() {
        with(viewState.value) {
            // The button label tells which step the quiz is in, and any other label does nothing.
            when (confirmButtonTextRes) {
                R.string.confirm -> onConfirmClicked(this)
                R.string.got_it -> onGotItClicked()
                R.string.post_pop_next -> labData?.let { sendViewCommand(ReadingQuizViewCommand.PostProgress(it.commonData, progressData)) }
            }
        }
    }

    private fun onConfirmClicked(state: ReadingQuizViewState) {
        // Expects a selected answer, because first() throws NoSuchElementException when there is
        // none.
        val selectedAnswer = state.answers
            .filter { it.isSelected }
            .map { it.value }
            .first()

        labData?.let { data ->
            val isCorrect = data.questions[state.currentIndex].correct == selectedAnswer
            // Looks up feedback for the chosen answer in this question's map; a missing entry
            // gives an empty string, and that hides the description below.
            val feedbackText = data.answerToFeedback[state.currentIndex].entries.find { it.key == selectedAnswer }?.value ?: ""
            val feedbackCustomState = if (isCorrect) State.CORRECT else State.INCORRECT

            updateUserProgressData(state.question, selectedAnswer, isCorrect)

            // Locks every answer until got it; only the chosen answer gets the correct or
            // incorrect state, which later marks it as tried.
            updateViewState {
                copy(
                    confirmButtonTextRes = R.string.got_it,
                    answers = answers.map { if (it.value == selectedAnswer ) it.copy(isSelectable = false,  state = feedbackCustomState) else it.copy(isSelectable = false) },
                    shouldShowFeedback = true,
                    feedbackTextColorRes = if (isCorrect) R.color.accent_success_dark else R.color.accent_error_regular,
                    feedbackTextRes = if (isCorrect) R.string.activity_lab_positive_main_feedback else R.string.activity_lab_negative_main_feedback,
                    shouldShowFeedbackDescription = feedbackText.isNotEmpty(),
                    aiGeneratedFeedbackDescriptionText = feedbackText,
                )
            }
        }
    }

    private fun onGotItClicked() {
        updateViewState {
            copy(
                answers = answers.map { if (it.state == State.DEFAULT) it.copy(isSelectable = true) else it },
                shouldShowConfirmButton = false,
                shouldShowFeedback = false
            )
        }

        // Passes the state read after the update above, so the next step sees the refreshed
        // answers.
        updateProgressAndProceedNext(viewState.value)
    }

    private fun updateProgressAndProceedNext(state: ReadingQuizViewState) {
        val correctAnswers = state.answers.filter { it.state == State.CORRECT }.mapNotNull { it.value }
        val isItemCorrect = correctAnswers.firstOrNull()

        // No CORRECT answer means the last try was wrong, so the next response to this question
        // records one more attempt.
        if (isItemCorrect == null) {
            currentQuestionAttempts++
        }


        labData?.let { data ->
            if (isItemCorrect != null && state.currentIndex < data.questions.lastIndex) {
                val itemsNumber = data.questions.size
                // 100 / itemsNumber is integer division: with 3 questions each step adds 33, so
                // progress goes 33, then 66, and the last question sets it to 100.
                updateViewState {
                    copy(
                        currentIndex = currentIndex + 1,
                        progressPercent = progressPercent + 100 / itemsNumber
                    )
                }

                setupNewQuestion()
            }

            // state was captured before the index changed, so this branch and the one above never
            // both run.
            if (isItemCorrect != null && state.currentIndex == data.questions.lastIndex) {
                updateViewState {
                    copy(
                        shouldShowConfirmButton = true,
                        confirmButtonTextRes = R.string.post_pop_next,
                        progressPercent = 100F
                    )
                }
            }
        }
    }

    // Appends the response to the matching challenge entry, or adds a new entry for it.
    private fun updateUserProgressData(
        challenge: String,
        userAnswer: String,
        isCorrect: Boolean
    ) {
        // Entries that are not Challenge are skipped, and two questions with the same text share
        // one entry.
        val challengeToUpdate = progressData.challenges.find { (it as? Challenge)?.challenge == challenge }
        val progressResponse = ActivityLabProgressResponse(
            attempts = currentQuestionAttempts,
            isCorrect = isCorrect,
            userAnswer = userAnswer
        )

        if (challengeToUpdate is Challenge) {
            val updatedChallenge = challengeToUpdate.copy(
                responses = challengeToUpdate.responses + progressResponse
            )

            val index = progressData.challenges.indexOf(challengeToUpdate)
            progressData.challenges[index] = updatedChallenge
        } else {
            val newChallengeData = Challenge(
                challenge = challenge,
                responses = listOf(progressResponse)
            )
            progressData.challenges.add(newChallengeData)
        }
    }

    private fun setupNewQuestion() {
        // Starts the attempt count again for the next question.
        currentQuestionAttempts = 1

        labData?.let { data ->
            updateViewState {
                // currentIndex is read inside the update, after updateProgressAndProceedNext has
                // already moved it forward.
                copy(
                    question = data.questions[currentIndex].question,
                    answers = data.questions[currentIndex].answers.map { SelectableWithStateItem(it, isSelected = false, isSelectable = true, state = State.DEFAULT) }.shuffled(),
                )
            }
        }
    }
}

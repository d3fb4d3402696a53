/*
 * Runs a media quiz in which a player shows a clip with synced subtitles while the user answers
 * one multiple-choice question at a time. initTask must run first: it stores the lab data and
 * fills the view state from the question and transcript entry at the current index. One process
 * button steps through the flow by its text resource. Confirm grades the selected answer and
 * records it in progressData. Got it then advances on a right answer or lets the user retry the
 * same question. After the last right answer the button posts the progress.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz

import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengeItem
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class MediaQuizViewModel : BaseViewModel<MediaQuizViewState, MediaQuizViewCommand>() {

    /**
     * Null until initTask; while null, the lookups below return defaults and the grading and
     * progress steps do nothing.
     */
    private var labData: ActivityLabData.MediaQuizData? = null
    /**
     * Collects one Challenge per question text, each holding every graded response in order; it is
     * sent unchanged with PostProgress.
     */
    private val progressData = ChallengesData(mutableListOf())
    /**
     * Counts tries on the current question: it rises after each wrong answer is dismissed, so a
     * second try records attempts = 2.
     */
    private var currentQuestionAttempts = 1

    override fun createInitialState(): MediaQuizViewState {
        return MediaQuizViewState()
    }

    /**
     * Reads questions and transcript at the current index (0 on a fresh state), so both lists need
     * an entry there. Answers are shuffled, so their order differs on each call.
     */
    fun initTask(mediaQuizData: ActivityLabData.MediaQuizData) {
        labData = mediaQuizData
        labData?.let {
            updateViewState { currentState ->
                currentState.copy(
                    imageUrl = it.commonData.backgroundImageUrl,
                    title = it.commonData.title,
                    question = it.questions[currentState.currentIndex].question,
                    playerData = it.playerData,
                    answers = it.questions[currentState.currentIndex].answers
                        .map { answer ->
                            SelectableWithStateItem(answer, isSelected = false, isSelectable = true, state = State.DEFAULT)
                        }
                        .shuffled(),
                    subtitles = it.transcript[currentState.currentIndex].text.trim(),
                    keywords = it.keywords,
                    actor = it.transcript[currentState.currentIndex].actor.trim()
                )
            }
        }
    }

    fun getResourceData(): ResourceDialogData? = labData?.commonData?.resourceDialogData

    fun hasMediaSegments(): Boolean {
        // False when no data is set or the player has no segments.
        return labData?.playerData?.playerSegments?.isNotEmpty() ?: false
    }

    fun onKeywordClick(keyword: ActivityLabKeyword) {
        sendViewCommand(MediaQuizViewCommand.NavigateToWordCard(keyword))
    }

    /**
     * Both ends are inclusive and the first match wins: with entries 0–4000 and 4000–8000,
     * progress 4000 picks the first. When no entry covers the position, the last subtitle stays
     * shown. State is updated only when the index changes.
     */
    fun onPlayerProgressChanged(progress: Int) {
        val videoSubtitles = labData?.transcript ?: return
        val newSubtitleIndex =
            videoSubtitles.indexOfFirst { it.start <= progress && progress <= it.end }
        val currentSubtitlesIndex = viewState.value.currentSubtitlesIndex
        if (newSubtitleIndex != -1 && newSubtitleIndex != currentSubtitlesIndex) {
            val newSubtitle = videoSubtitles[newSubtitleIndex]
            updateViewState { currentState ->
                currentState.copy(
                    subtitles = newSubtitle.text.trim(),
                    actor = newSubtitle.actor.trim(),
                    currentSubtitlesIndex = newSubtitleIndex
                )
            }
        }
    }

    /**
     * Matching is by value, so every answer equal to the clicked string becomes selected. The
     * confirm text makes the next process click grade the choice.
     */
    fun onAnswerClicked(answer: String) {
        updateViewState { currentState ->
            // Clear any previous selection, then select and re-enable the clicked answer
            val updatedAnswers = currentState.answers.map { item -> item.copy(isSelected = false) }
            val selectedValues = listOf(answer)
            val mutableAnswers = updatedAnswers.toMutableList()
            for (i in mutableAnswers.indices) {
                if (selectedValues.contains(mutableAnswers[i].value)) {
                    mutableAnswers[i] = mutableAnswers[i].copy(isSelected = true, isSelectable = true, state = State.DEFAULT)
                }
            }
            currentState.copy(
                answers = mutableAnswers,
                shouldShowConfirmButton = true,
                confirmButtonTextRes = R.string.confirm
            )
        }
    }

    /**
     * Selects and grades in one step by passing the state read right after the selection update.
     */
    fun onAnswerDoubleClicked(answer: String) {
        onAnswerClicked(answer)
        onConfirmClicked(viewState.value)
    }

    /**
     * The button text resource works as the step marker; any other value does nothing.
     */
    fun onProcessAnswerClicked() {
        val currentState = viewState.value
        when (currentState.confirmButtonTextRes) {
            R.string.confirm -> onConfirmClicked(
                currentState
            )
            R.string.got_it -> onGotItClicked()
            R.string.post_pop_next -> {
                labData?.let {
                    sendViewCommand(MediaQuizViewCommand.PostProgress(it.commonData, progressData))
                }
            }
        }
    }

    private fun onConfirmClicked(state: MediaQuizViewState) {
        // Expects one selected answer; first() throws if none is selected.
        val chosenAnswer: String = state.answers.filter { it.isSelected }
            .map { it.value }
            .first()

        labData?.let {
            val isCorrect = it.questions[state.currentIndex].correct == chosenAnswer
            // Looks up feedback for the chosen answer in the map at the same index; a missing key
            // gives an empty string, which hides the description.
            val feedbackText =
                it.answerToFeedback[state.currentIndex].entries.firstOrNull { entry -> entry.key == chosenAnswer }?.value
                    ?: ""
            val answersState = if (isCorrect) State.CORRECT else State.INCORRECT
            updateUserProgressData(
                question = state.question,
                userAnswer = chosenAnswer,
                isCorrect = isCorrect
            )
            // Locks every answer but marks only the chosen one CORRECT or INCORRECT, so the others
            // stay DEFAULT and can be re-enabled.
            updateViewState { currentState ->
                currentState.copy(
                    answers = currentState.answers.map { item ->
                        if (item.value == chosenAnswer)
                            item.copy(isSelectable = false, state = answersState)
                        else
                            item.copy(isSelectable = false)
                    },
                    confirmButtonTextRes = R.string.got_it,
                    shouldShowFeedback = true,
                    feedbackTextColorRes = if (isCorrect) R.color.accent_success_dark else R.color.accent_error_regular,
                    feedbackTextRes = if (isCorrect) R.string.activity_lab_positive_main_feedback else R.string.activity_lab_negative_main_feedback,
                    shouldShowFeedbackDescription = feedbackText.isNotEmpty(),
                    aiGeneratedFeedbackDescriptionText = feedbackText
                )
            }
        }
    }

    /**
     * Only DEFAULT answers become selectable again, so a wrong pick stays locked for the retry.
     * The state read afterwards reflects that update.
     */
    private fun onGotItClicked() {
        updateViewState { currentState ->
            currentState.copy(
                answers = currentState.answers.map { if (it.state == State.DEFAULT) it.copy(isSelectable = true) else it },
                shouldShowConfirmButton = false,
                shouldShowFeedback = false
            )
        }
        updateProgressAndProceedNext(viewState.value)
    }

    private fun updateProgressAndProceedNext(state: MediaQuizViewState) {
        // An answer in CORRECT state means the last confirm was right; with none, the same
        // question is retried and counted as another attempt.
        val correctAnswer = state.answers.filter { it.state == State.CORRECT }
            .mapNotNull { it.value }
            .firstOrNull()
        if (correctAnswer == null) {
            currentQuestionAttempts++
        }
        labData?.let { data ->
            if (correctAnswer != null && state.currentIndex < data.questions.lastIndex) {
                // Integer division: 3 questions give a step of 33, so progress shows 66 after two
                // advances until the last right answer sets 100.
                val progressStep = 100 / data.questions.size
                updateViewState { currentState ->
                    currentState.copy(currentIndex = currentState.currentIndex + 1, progressPercent = currentState.progressPercent + progressStep)
                }
                // Builds the next question from the index incremented just above.
                setupNewQuestion()
            }
            // Both checks use the index captured before the increment, so moving on from the
            // second-last question does not also trigger the final step.
            if (correctAnswer != null && state.currentIndex == data.questions.lastIndex) {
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

    private fun updateUserProgressData(
        question: String,
        userAnswer: String,
        isCorrect: Boolean
    ) {
        // Matches earlier entries by question text, so a retry adds a response to the same
        // Challenge instead of adding a new one.
        val oldChallengeItem: ChallengeItem? = progressData.challenges.firstOrNull {
            it is Challenge && it.challenge == question
        }
        val progressResponse =
            ActivityLabProgressResponse(
                attempts = currentQuestionAttempts,
                isCorrect = isCorrect,
                userAnswer = userAnswer
            )
        if (oldChallengeItem is Challenge) {
            val updatedChallengeItem = oldChallengeItem.copy(
                responses = oldChallengeItem.responses.plus(progressResponse)
            )
            // Finds the old item by equality and replaces it in place, keeping the question's
            // original position.
            val index = progressData.challenges.indexOf(oldChallengeItem)
            progressData.challenges[index] = updatedChallengeItem
        } else {
            progressData.challenges.add(
                Challenge(
                    challenge = question,
                    responses = listOf(progressResponse)
                )
            )
        }
    }

    /**
     * Resets the attempt count for the new question. Subtitles are left alone because they follow
     * player progress.
     */
    private fun setupNewQuestion() {
        currentQuestionAttempts = 1
        labData?.let { data ->
            updateViewState { currentState ->
                currentState.copy(
                    question = data.questions[currentState.currentIndex].question,
                    answers = data.questions[currentState.currentIndex].answers
                        .map { answer ->
                            SelectableWithStateItem(answer, isSelected = false, isSelectable = true, state = State.DEFAULT)
                        }
                        .shuffled()
                )
            }
        }
    }
}

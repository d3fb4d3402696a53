/*
 * Drives a swipe exercise in which each hint is answered by picking one of a shuffled set of
 * answers. initTask must run first: it stores the task data and seeds the view state with the
 * first answer set. Each swipe selects an answer, grades it against the first entry of the current
 * answer group, restyles the hint, records a response in progressData and advances currentIndex,
 * then shows feedback after a short delay. onProcessAnswerClicked then loads the next answer set,
 * or, after the last hint, sends the collected progress as a command.
 */
package com.fennotra.news.view.activityLab.swipe

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHintState
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class SwipeViewModel : BaseViewModel<SwipeViewState, SwipeViewCommand>() {
    /**
     * Null until initTask runs; while it is null, lookups through it fall back to defaults or skip
     * their work.
     */
    private var labData: ActivityLabData.SwipeData? = null
    /**
     * Collects one Challenge per distinct hint text over the whole task; this same instance is
     * handed to PostProgress.
     */
    private val progressData: ChallengesData = ChallengesData(mutableListOf())

    var isCopyrightAvailable: Boolean = false

    override fun createInitialState() = SwipeViewState()

    fun initTask(swipeData: ActivityLabData.SwipeData) {
        isCopyrightAvailable = swipeData.commonData.learningSlug == "picture-swipe"
        labData = swipeData
        with(swipeData) {
            updateViewState {
                val updatedHints = swipeData.hints
                    .toMutableList()
                    .apply {
                        // Only the first picture is flagged to load here; later pictures are
                        // flagged as they become current in onProcessAnswerClicked.
                        val firstItem = firstOrNull()
                        if (firstItem is SwipeHint.PictureHintItem) {
                            this[0] = firstItem.copy(shouldLoadImage = true)
                        }
                    }
                // Expects at least one answer group; group 0 is shuffled so the correct answer,
                // stored first in the data, does not always show first.
                copy(
                    hints = updatedHints,
                    answers = swipeData.answers[0].shuffled().map { SelectableItem(it, false) },
                    visibleHintsCount = swipeData.hints.size,
                    shouldShowFooter = isCopyrightAvailable,
                    shouldShowFeedback = false,
                    shouldShowCopyright = isCopyrightAvailable,
                )
            }
        }
    }

    fun onAnswerSelected(answerPosition: Int) {
        updateSelectedAnswer(answerPosition)
    }

    fun onHintSwiped(answerPosition: Int) {
        // Out-of-range positions are ignored entirely, so no grading, progress or feedback happens
        // for them.
        if (answerPosition >= 0 && answerPosition < viewState.value.answers.size) {
            updateSelectedAnswer(answerPosition)
            // Read after updateSelectedAnswer so the answers carry the new selection; currentIndex
            // still points at the hint being answered.
            val intermediateState = viewState.value
            val currentAnswer = intermediateState.answers[answerPosition].value as String
            // The correct answer is the first entry of the current answer group; the shown list is
            // shuffled, so the comparison is by value, not position.
            val isCorrectAnswer =
                currentAnswer == labData?.answers?.getOrNull(intermediateState.currentIndex)?.firstOrNull()
            val isNeutralFeedbackBehavior = labData?.commonData?.neutralFeedbackBehavior == true

            processCurrentHint(
                currentState = intermediateState,
                selectedAnswer = currentAnswer,
                isCorrect = isCorrectAnswer
            )
            updateProgress(intermediateState)

            @StringRes
            val feedbackTitle = if (isNeutralFeedbackBehavior) {
                R.string.neutral_feedback_title
            } else if (isCorrectAnswer) {
                R.string.activity_lab_positive_main_feedback
            } else {
                R.string.activity_lab_negative_main_feedback
            }

            @StringRes
            val feedbackDescription = if (isNeutralFeedbackBehavior) {
                R.string.neutral_feedback_description
            } else if (isCorrectAnswer) {
                R.string.swipe_positive_secondary_feedback
            } else {
                R.string.swipe_negative_secondary_feedback
            }

            @ColorRes
            val feedbackTextColor = if (isNeutralFeedbackBehavior) {
                R.color.focus_regular
            } else if (isCorrectAnswer) {
                R.color.accent_success_regular
            } else {
                R.color.accent_error_regular
            }

            // Feedback and the next button appear 300 ms after the swipe on the main dispatcher;
            // the job belongs to viewModelScope and is cancelled if the model is cleared.
            viewModelScope.launch(Dispatchers.Main) {
                delay(300.milliseconds)
                updateViewState {
                    copy(
                        shouldShowNextButton = true,
                        shouldShowFeedback = true,
                        shouldShowFooter = true,
                        feedbackDescriptionTextRes = feedbackDescription,
                        feedbackTextRes = feedbackTitle,
                        feedbackTextColorRes = feedbackTextColor
                    )
                }
            }
        }
    }

    private fun updateSelectedAnswer(answerPosition: Int) {
        if (answerPosition < 0 || answerPosition >= viewState.value.answers.size) {
            return
        }
        updateViewState {
            val answer = answers[answerPosition].value
            // Marks the chosen answer as selected, leaving the other items untouched
            val updatedAnswers = answers.map {
                // Matching is by value, so several answers with the same text would all become
                // selected.
                if (it.value == answer) it.copy(isSelected = true) else it
            }.toMutableList()
            copy(answers = updatedAnswers)
        }
    }

    private fun processCurrentHint(
        currentState: SwipeViewState,
        selectedAnswer: String,
        isCorrect: Boolean,
    ) {
        val updatedHints: MutableList<SwipeHint> = currentState.hints.toMutableList()
        // Indexed with currentIndex and no bounds check, so the passed state must hold an index
        // inside the hint list.
        val hint: SwipeHint = updatedHints[currentState.currentIndex]
        val isNeutralFeedbackBehavior = labData?.commonData?.neutralFeedbackBehavior == true
        val hintState = if (isNeutralFeedbackBehavior) {
            SwipeHintState.NEUTRAL
        } else if (isCorrect) {
            SwipeHintState.CORRECT
        } else {
            SwipeHintState.INCORRECT
        }

        when (hint) {
            is SwipeHint.GrammarHintItem -> {
                // Progress is keyed by the hint text as it was before the chosen answer is framed
                // into it.
                updateUserProgressData(
                    challenge = hint.hint,
                    userAnswer = selectedAnswer,
                    isCorrect = isCorrect
                )
                // The framed text is swapped for the chosen answer, and that answer becomes the
                // new frame so the hint shows what the user picked.
                updatedHints[currentState.currentIndex] = hint.copy(
                    hint = hint.hint.replace(hint.textToFrame, selectedAnswer),
                    textToFrame = selectedAnswer,
                    frameState = hintState
                )
            }

            is SwipeHint.PictureHintItem -> {
                updateUserProgressData(
                    challenge = hint.description,
                    userAnswer = selectedAnswer,
                    isCorrect = isCorrect
                )
                updatedHints[currentState.currentIndex] = hint.copy(
                    state = hintState
                )
            }
        }
        // visibleHintsCount counts hints from the answered one onward: with 5 hints and
        // currentIndex 1 it becomes 4.
        updateViewState {
            copy(
                hints = updatedHints,
                visibleHintsCount = (labData?.hints?.size ?: 0) - currentState.currentIndex
            )
        }
    }

    private fun updateUserProgressData(challenge: String, userAnswer: String, isCorrect: Boolean) {
        // Finds an earlier entry with the same challenge text so repeated answers to it accumulate
        // in one Challenge.
        val foundChallenge: Challenge? =
            progressData.challenges.firstOrNull { (it as? Challenge)?.challenge == challenge } as? Challenge
        val response: ActivityLabProgressResponse =
            ActivityLabProgressResponse(1, isCorrect, userAnswer)
        if (foundChallenge != null) {
            val updatedChallenge = Challenge(
                challenge = foundChallenge.challenge,
                responses = (foundChallenge.responses + response)
            )
            // The existing entry is replaced at its own position with its old responses plus the
            // new one.
            val index = progressData.challenges.indexOf(foundChallenge)
            progressData.challenges[index] = updatedChallenge
        } else {
            // The first answer for this text starts a new entry holding a single response.
            progressData.challenges.add(Challenge(challenge, listOf(element = response)))
        }
    }

    fun onProcessAnswerClicked() {
        val currentState = viewState.value

        // The button text doubles as the end marker: updateProgress sets post_pop_next only after
        // the last hint, so progress is posted when the user confirms at that point.
        if (currentState.confirmButtonTextRes == R.string.post_pop_next) {
            labData?.let {
                sendViewCommand(
                    SwipeViewCommand.PostProgress(
                        it.commonData,
                        progressData
                    )
                )
            }
        }
        // Once currentIndex has reached the hint count, no further hint or answer set is loaded.
        if (currentState.currentIndex < currentState.hints.size) {
            labData?.let {
                updateViewState { _ ->
                    val updatedHints = hints
                        .toMutableList()
                        .apply {
                            val firstItem = firstOrNull()
                            // A picture as the first hint is taken to mean the current hint is a
                            // picture too, so it is cast and flagged to load its image.
                            if (firstItem is SwipeHint.PictureHintItem) {
                                this[currentIndex] = (this[currentIndex] as SwipeHint.PictureHintItem).copy(
                                    shouldLoadImage = true
                                )
                            }
                        }
                    copy(
                        hints = updatedHints,
                        answers = it.answers[viewState.value.currentIndex]
                            .map { answer -> SelectableItem(answer, false) }.shuffled(),
                        shouldShowFeedback = false,
                        shouldShowNextButton = false,
                        shouldShowFooter = isCopyrightAvailable
                    )
                }
            }
        }
    }

    companion object {
        private const val pictureSwipeCopyrightFooterMarginDp = 84
    }

    /**
     * Example: with 3 answer groups the percent goes 0, 33, 66 by integer division of 100 by 3,
     * and the last step jumps to 100. With no groups nextIndex is already past the end, so the
     * division is never reached.
     */
    private fun updateProgress(currentState: SwipeViewState) {
        val answersSize = labData?.answers?.size ?: 0
        val nextIndex = currentState.currentIndex + 1
        val lastHint = nextIndex >= answersSize
        updateViewState {
            copy(
                currentIndex = nextIndex,
                progressPercent = if (lastHint) 100.0f else progressPercent + 100 / answersSize,
                confirmButtonTextRes = if (lastHint) R.string.post_pop_next else R.string.got_it
            )
        }
    }

    /**
     * Null until initTask has supplied the task data.
     */
    fun getResourceData() = labData?.commonData?.resourceDialogData
}

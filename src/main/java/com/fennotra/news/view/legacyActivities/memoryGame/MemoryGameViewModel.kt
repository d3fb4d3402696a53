/*
 * Runs a timed memory game. The supplied words are shuffled and grouped into rounds, and each
 * round first shows its shuffled answer texts, locked, for a countdown, then asks for their
 * definitions one at a time. The timer coroutine ends the memorizing phase by calling
 * showNextDefinition. Each click on an answer goes through onAnswerClicked, a short pause and
 * proceedNext, which moves to the next definition, starts the next round or sends FinishGame. The
 * round list, the two indexes and the result lists are shared mutable state updated by these steps
 * in turn, so initTask must run before any answer click.
 */
package com.fennotra.news.view.legacyActivities.memoryGame

import androidx.lifecycle.viewModelScope

import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemoryGameViewModel : BaseViewModel<MemoryGameViewState, MemoryGameViewCommand>() {
    override fun createInitialState(): MemoryGameViewState {
        return MemoryGameViewState()
    }

    companion object {
        private const val TIMER_COUNTDOWN_INTERVAL_MILLIS = 1_000L
        private const val DELAY_BEFORE_PROCEED_NEXT_MILLIS = 300L
    }

    /**
     * Filled by initTask; each inner list is one round, selected by currentRoundIndex.
     */
    private val rounds = mutableListOf<List<VoxyString>>()
    private var timerJob: Job? = null

    private var currentRoundIndex: Int = 0
    /**
     * Starts at -1 so the first showNextDefinition of a round moves it to 0; proceedNext sets it
     * back to -1 for each new round.
     */
    private var currentDefinitionIndex: Int = -1

    private var memoryStrikeCount: Int = 0
    private var timerMaxTime: Int = 0
    private var attemptsLeft = 0

    // state
    private var currentStart: Long = 0

    //result
    private val correctKeys = ArrayList<VoxyString>()
    private val incorrectKeys = ArrayList<VoxyString>()

    fun initTask(
        timerDuration: Int,
        availableQuestions: List<VoxyString>,
        memoryStrikeCount: Int
    ) {
        this.memoryStrikeCount = memoryStrikeCount
        this.timerMaxTime = timerDuration
        rounds.addAll(splitIntoRounds(availableQuestions.shuffled()))
        startNextRound()
    }

    /**
     * Prefers rounds of six, then four, else one round: 12 words give two rounds of 6, 8 words
     * give two rounds of 4, and 10 words give a single round of 10.
     */
    private fun splitIntoRounds(words: List<VoxyString>): List<List<VoxyString>> {
        return if (words.size % 6 == 0) words.chunked(6)
        else if (words.size % 4 == 0) words.chunked(4)
        else listOf(words)
    }

    private fun startNextRound() {
        currentStart = System.currentTimeMillis()
        // Answers are shown INITIAL and not selectable, so nothing can be clicked while the player
        // memorizes; the DEFAULT state from the constructor is replaced at once, and a null text
        // becomes an empty answer.
        val answers = rounds[currentRoundIndex].map { it.text ?: "" }.shuffled()
            .map { SelectableWithStateItem(value = it, isSelected = false, state = State.DEFAULT, isSelectable = true) }
            .map { it.copy(state = State.INITIAL, isSelectable = false) }

        updateViewState {
            copy(
                shouldShowDefinition = false,
                answers = answers
            )
        }

        startTimer()
    }

    private fun startTimer() {
        // Only one countdown runs at a time; a call while a job exists does nothing.
        if (timerJob != null) return
        timerJob = viewModelScope.launch {
            var timeLeft = timerMaxTime
            // timeLeft is published after each second, so a duration of 3 shows 2, 1, 0 and then
            // ends memorizing, while a duration of 0 goes straight to onTimerOver.
            while (timeLeft > 0) {
                delay(TIMER_COUNTDOWN_INTERVAL_MILLIS)
                timeLeft--

                updateViewState {
                    copy(timeLeft = timeLeft)
                }
            }
            onTimerOver()
        }
    }

    private fun onTimerOver() {
        showNextDefinition()
        resetTimer()
    }

    private fun showNextDefinition() {
        // Each new definition restores the allowed wrong clicks; items already CORRECT stay locked
        // while all others return to DEFAULT and become clickable.
        currentDefinitionIndex++
        attemptsLeft = memoryStrikeCount

        updateViewState {
            copy(
                shouldShowDefinition = true,
                definition = rounds[currentRoundIndex][currentDefinitionIndex].definition ?: "",
                answers = answers.map {
                    it.copy(
                        state = if (it.state != State.CORRECT) {
                            State.DEFAULT
                        } else {
                            it.state
                        }, isSelectable = it.state != State.CORRECT
                    )
                }
            )
        }
    }

    fun onAnswerClicked(answer: String) {
        val isAnswerCorrect = answer == rounds[currentRoundIndex][currentDefinitionIndex].text
        val newAnswerState = if (isAnswerCorrect) State.CORRECT else State.INCORRECT
        // Passing false locks every answer at once, so no second click lands during the pause.
        changeAnswerStateForSelectedKey(answer, newAnswerState, false)
        viewModelScope.launch {
            //wait
            delay(DELAY_BEFORE_PROCEED_NEXT_MILLIS)

            //check and update game result
            val currentItem = rounds[currentRoundIndex][currentDefinitionIndex]
            // The timing runs from the start of the round, memorizing included, to the end of the
            // pause.
            currentItem.setTiming(currentStart, System.currentTimeMillis())

            if (isAnswerCorrect) {
                correctKeys.add(currentItem)
                proceedNext()
            } else {
                // With memoryStrikeCount 2, the third wrong click on one definition records it as
                // incorrect, because attemptsLeft goes from 2 to 1 to 0 before this test fails.
                if (attemptsLeft > 0) {
                    // use up an attempt and let the remaining answers be selected again
                    attemptsLeft--
                    changeAnswerStateForSelectedKey(answer, newAnswerState, true)
                } else {
                    incorrectKeys.add(currentItem)
                    proceedNext()
                }
            }
        }
    }

    /**
     * isSelectable reads each item's state from before this update, so an item changed here keeps
     * the selectability its old state gave it.
     */
    private fun changeAnswerStateForSelectedKey(
        answer: String,
        newAnswerState: State,
        isDefaultSelectable: Boolean = true
    ) {
        updateViewState {
            copy(
                answers = answers.map {
                    it.copy(
                        state = if (it.value == answer) newAnswerState else it.state,
                        isSelectable = it.state == State.DEFAULT && isDefaultSelectable,
                    )
                }
            )
        }
    }

    private fun proceedNext() {
        updateViewState {
            val totalWords = rounds.sumOf { it.size }

            // Progress counts the current definition as done: with rounds of 6 and 6, round index
            // 1 and definition index 2 give (6 + 3) * 100 / 12 = 75, and the last definition of
            // the last round is set to 100.
            val newProgress = if (currentRoundIndex == rounds.size - 1 && currentDefinitionIndex == rounds[currentRoundIndex].size - 1) {
                100
            } else {
                val completedWords = rounds.take(currentRoundIndex).sumOf { it.size } + currentDefinitionIndex + 1
                (completedWords * 100) / totalWords
            }

            copy(
                progressPercent = newProgress
            )
        }
        // A definition in the same round goes on without a timer, since the countdown runs only
        // while memorizing; a new round rebuilds the answers and restarts it.
        if (currentDefinitionIndex < rounds[currentRoundIndex].size - 1) {
            // show next definition for the same round
            showNextDefinition()
        } else if (currentRoundIndex >= rounds.size - 1) {
            // finish complete game
            sendViewCommand(
                MemoryGameViewCommand.FinishGame(
                    correctKeys = correctKeys,
                    incorrectKeys = incorrectKeys
                )
            )
        } else {
            // this is the last definition for the current round , so move to the next round.
            currentRoundIndex++
            currentDefinitionIndex = -1
            startNextRound()
        }
    }


    /**
     * Clearing the job lets startTimer's guard pass, so the next round launches a fresh countdown.
     */
    internal fun resetTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}

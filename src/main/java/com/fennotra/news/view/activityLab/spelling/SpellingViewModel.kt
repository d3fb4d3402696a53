/*
 * Runs a spelling exercise over the keywords in SpellingData, one word at a time: each word gets
 * shuffled letter tiles and a list of input slots. The user fills the slots by tapping tiles,
 * editing or swapping slots, or typing into a text field. The text resource of the Next button
 * works as the step state: check the answer, then see the answer or continue, then the next word
 * or posting progress. Each check is recorded in progressData, and attemptsCount counts the tries
 * on the current word. initTask must come first, because handlers that read keywords do nothing
 * while labData is null.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.spelling.AnswerState
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel
import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedback
import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedbackType
import com.fennotra.news.view.base.BaseViewModel
import kotlin.math.ceil

class SpellingViewModel : BaseViewModel<SpellingViewState, SpellingViewCommand>() {

    /**
     * Stays null until initTask, so every keyword lookup sits inside labData?.let.
     */
    private var labData: ActivityLabData.SpellingData? = null
    /**
     * Holds one Challenge per distinct word text, each with every checked answer, and is sent with
     * PostProgress after the last word.
     */
    private val progressData = ChallengesData(mutableListOf())
    /**
     * The first check counts as attempt 1. onDoBetterClicked raises it and onContinueClicked
     * resets it.
     */
    private var attemptsCount = 1

    override fun createInitialState(): SpellingViewState {
        return SpellingViewState()
    }

    fun initTask(spellingData: ActivityLabData.SpellingData) {
        labData = spellingData
        // The keywords list must be non-empty, because index 0 is read directly.
        updateTaskByIndex(0)
    }

    private fun updateTaskByIndex(index: Int) {
        labData?.let { state ->
            val item = state.capabilities.keywords[index]

            // The tiles leave out spaces but the slots keep one per character, so "ice cream"
            // gives 8 tiles and 9 Empty slots. shouldShowFeedback is not reset here, which is why
            // onDoBetterClicked hides it first.
            updateViewState {
                copy(
                    currentIndex = index,
                    currentWord = item.label,
                    currentWordDefinition = item.definition,
                    currentAudioUrl = item.audioUrl,
                    availableChars = item.label.replace(" ", "").map { it.toString() }.shuffled(),
                    userInput = List(item.label.length) { CharModel.Empty() },
                    shouldEnableNextButton = false,
                    keyboardSwitchState = SwitchState.ENABLED,
                    shouldShowTaskHint = true,
                    nextButtonTextRes = R.string.spelling_check_answer,
                    isCompleteVisible = false,
                    feedback = SpellingFeedback(SpellingFeedbackType.CORRECT)
                )
            }
        }
    }

    fun onCharOptionClicked(charOption: String) = updateViewState {
        // Rebuilds the slots against currentWord: word spaces become Space, existing Letters are
        // kept and the rest become Empty. For "ab c" with [a, Empty, Empty, Empty], the list
        // becomes [a, Empty, Space, Empty] before the tap is placed. getOrNull covers a shorter
        // list, such as the empty one left by keyboard mode.
        val newInput = this.currentWord.mapIndexed { index, char ->
            when {
                char == ' ' -> CharModel.Space()
                this.userInput.getOrNull(index) is CharModel.Letter -> this.userInput[index]
                index < this.userInput.size -> CharModel.Empty()
                else -> CharModel.Empty()
            }
        }.toMutableList()

        val firstEmptyIndex = newInput.indexOfFirst { model -> model is CharModel.Empty }

        // When no Empty slot is left, the tap is dropped, but the rebuilt list is still written.
        if (firstEmptyIndex != -1) {
            newInput[firstEmptyIndex] = CharModel.Letter(value = charOption, state = AnswerState.DEFAULT)
        }

        // Next is enabled as soon as any slot holds a Letter.
        val isSwitchEnabled = newInput.any { model -> model is CharModel.Letter }

        copy(
            shouldEnableNextButton = isSwitchEnabled,
            userInput = newInput,
            shouldShowTaskHint = false
        )
    }

    fun onKeyboardSwitchChanged(isChecked: Boolean) {
        val currentIndex = viewState.value.currentIndex
        // When checked, the word gets freshly shuffled tiles and all-Empty slots. When unchecked,
        // both lists are cleared, and onKeyboardInputChanged then grows the slot list from the
        // typed text.
        labData?.let { data ->
            val currentData = data.capabilities.keywords[currentIndex]

            updateViewState {
                copy(
                    availableChars = if (isChecked) currentData.label.replace(" ", "").map { char -> char.toString() }
                        .shuffled() else emptyList(),
                    userInput = if (isChecked) List(currentData.label.length) { CharModel.Empty() }
                    else emptyList(),
                    keyboardSwitchState = if (isChecked) SwitchState.ENABLED else SwitchState.UNCHECKED,
                    shouldShowTaskHint = true
                )
            }
        }
    }

    fun onUpdateInputByPosition(input: String = "", position: Int) {
        var newInput = viewState.value.userInput.toMutableList()
        // An out-of-range position returns without touching the state.
        if (position < 0 || position >= newInput.size) {
            return
        }

        newInput[position] = if (input.isEmpty()) {
            CharModel.Empty()
        } else {
            CharModel.Letter(value = input, state = AnswerState.DEFAULT)
        }

        val isSwitchEnabled = newInput.any { model -> model is CharModel.Letter }

        // Once no Letter remains, Space slots turn back into Empty and the hint shows again, like
        // a freshly loaded word.
        if (!isSwitchEnabled) {
            newInput = newInput.map { model ->
                if (model is CharModel.Space) CharModel.Empty() else model
            }.toMutableList()
        }

        updateViewState {
            copy(
                shouldEnableNextButton = isSwitchEnabled,
                userInput = newInput,
                shouldShowTaskHint = !isSwitchEnabled,
            )
        }
    }

    fun onSwapInputLetters(sourcePosition: Int, targetPosition: Int) {
        val state = viewState.value

        // A slot that holds no Letter gives "", and that target is cleared to Empty.
        val fromLetter = (state.userInput.getOrNull(sourcePosition) as? CharModel.Letter)?.value ?: ""
        val toLetter = (state.userInput.getOrNull(targetPosition) as? CharModel.Letter)?.value ?: ""

        // Each call starts from viewState.value, so the second call works on the result of the
        // first. With [a, Space, Empty] swapped 0↔2, the first call leaves no Letters and turns
        // the Space into Empty; then "a" goes into slot 2.
        onUpdateInputByPosition(toLetter, sourcePosition)
        onUpdateInputByPosition(fromLetter, targetPosition)
    }

    fun onNextClicked() {
        // Any other label, such as continueText or post_pop_next, continues to the next word.
        when (viewState.value.nextButtonTextRes) {
            R.string.spelling_check_answer -> onCheckAnswerClicked()
            R.string.activity_lab_see_the_answer -> onSeeAnswerClicked()
            else -> onContinueClicked()
        }
    }

    fun onDoBetterClicked() {
        // Counts the retry, hides the feedback, then reloads the same word. attemptsCount goes
        // back to 1 only in onContinueClicked.
        ++attemptsCount
        updateViewState {
            copy(
                shouldShowFeedback = false
            )
        }
        // Reloading reshuffles the tiles and empties the slots for the same word.
        updateTaskByIndex(viewState.value.currentIndex)
    }

    private fun onCheckAnswerClicked() {
        val state = viewState.value
        val userInputString = buildUserInputString(state.userInput)
        val incorrectIndexes = getIncorrectCharInputIndexes(state)
        // One wrong slot in a five-letter word gives ceil(100 − 20) = 80, which is orange; two
        // wrong give 60, which is red.
        val correctPercent = calculateCorrectPercent(incorrectIndexes.size, state.currentWord.length)
        val feedbackType = determineFeedbackType(correctPercent)
        val wrongLettersString = buildWrongLettersString(
            state.userInput.joinToString("") { (it as? CharModel.Letter)?.value?.toString() ?: " " },
            state.currentWord,
            incorrectIndexes
        )
        val updatedUserInput = updateUserInputStates(state.userInput, state.currentWord, correctPercent)
        val isAllCorrect = correctPercent == 100

        // Every check is recorded, failed ones included, with the current attemptsCount.
        updateUserProgressData(state.currentWord, userInputString, isAllCorrect)

        // When maxAnswerAttempts is missing, the limit is 1, so the first check ends the word.
        // With a limit of 3, checks 1 and 2 offer Do better and check 3 ends the word.
        val isLimitReached = attemptsCount >= (labData?.commonData?.maxAnswerAttempts ?: 1)

        if (isAllCorrect || isLimitReached) {
            // Progress moves only when the word is finished, whether correct or out of attempts.
            updateProgress(state)
        }

        val descriptionRes = when (feedbackType) {
            SpellingFeedbackType.NEUTRAL -> R.string.neutral_feedback_description
            SpellingFeedbackType.CORRECT -> R.string.good_job
            else -> if (userInputString.length < state.currentWord.length) R.string.spelling_missed_letters else R.string.spelling_wrong_position_android
        }

        // In neutral mode, feedback stays hidden until the word is finished; otherwise it always
        // shows.
        val isFeedbackVisible = labData?.commonData?.neutralFeedbackBehavior != true || isLimitReached || isAllCorrect
        val nextButtonText = if (correctPercent == 100 || isLimitReached) R.string.continueText else R.string.activity_lab_see_the_answer
        
        // This copy sets nextButtonTextRes again after updateProgress, so on the last word
        // post_pop_next is replaced by the label computed here.
        updateViewState {
            copy(
                userInput = updatedUserInput,
                keyboardSwitchState = SwitchState.DISABLED,
                nextButtonTextRes = nextButtonText,
                shouldShowFeedback = isFeedbackVisible,
                shouldShowDoBetter = !isAllCorrect && !isLimitReached,
                isCompleteVisible = isFeedbackVisible,
                feedback = SpellingFeedback(
                    feedbackType,
                    wrongLettersString,
                    descriptionRes
                )
            )
        }
    }

    /**
     * Empty slots add nothing, so the result is shorter than the word whenever slots are left
     * blank.
     */
    private fun buildUserInputString(userInput: List<CharModel>): String {
        return userInput.joinToString("") {
            when (it) {
                is CharModel.Letter -> it.value.toString()
                is CharModel.Space -> " "
                is CharModel.Empty -> ""
            }
        }
    }

    private fun calculateCorrectPercent(incorrectCount: Int, wordLength: Int): Int {
        return if (incorrectCount == 0) 100 else ceil(100f - (incorrectCount.toFloat() / wordLength * 100f)).toInt()
    }

    private fun determineFeedbackType(correctPercent: Int): SpellingFeedbackType {
        // Neutral mode overrides the score. Because 100 is tested first, the orange range is in
        // effect 80–99.
        return if (labData?.commonData?.neutralFeedbackBehavior == true) {
            SpellingFeedbackType.NEUTRAL
        } else if (correctPercent == 100) {
            SpellingFeedbackType.CORRECT
        } else if (correctPercent in 80..100) {
            SpellingFeedbackType.INCORRECT_ORANGE
        } else {
            SpellingFeedbackType.INCORRECT_RED
        }
    }

    private fun buildWrongLettersString(
        userInputString: String,
        currentWord: String,
        incorrectIndexes: List<Int>
    ): String {
        // Only typed letters that differ are listed; blank and whitespace positions are skipped.
        // "cat" typed as "cot" gives "o", and several letters are joined with ", ".
        return incorrectIndexes.mapNotNull { index ->
            val userChar = userInputString.getOrNull(index)
            val correctChar = currentWord.getOrNull(index)
            if (userChar != null && !userChar.isWhitespace() && userChar != correctChar) userChar.toString() else null
        }.joinToString(", ")
    }

    private fun updateUserInputStates(
        userInput: List<CharModel>,
        currentWord: String,
        correctPercent: Int
    ): List<CharModel> {
        // Every slot becomes a Letter, with blank slots holding " ", so after a check the list has
        // no Empty or Space left.
        return userInput.mapIndexed { index, model ->
            val correctChar = currentWord.getOrNull(index)?.toString() ?: " "
            val isCorrect = model is CharModel.Letter && model.value == correctChar
            CharModel.Letter(
                value = (model as? CharModel.Letter)?.value ?: " ",
                state = determineAnswerState(isCorrect, correctPercent)
            )
        }
    }

    private fun determineAnswerState(isCorrect: Boolean, correctPercent: Int): AnswerState {
        return if (labData?.commonData?.neutralFeedbackBehavior == true) {
            AnswerState.DEFAULT
        } else {
            // At 100 every slot is green. Below that, matching slots are grey and the others
            // orange from 80 or red below 80.
            when {
                correctPercent == 100 -> AnswerState.CORRECT_GREEN
                correctPercent in 80..100 -> if (isCorrect) AnswerState.CORRECT_GREY else AnswerState.INCORRECT_ORANGE
                else -> if (isCorrect) AnswerState.CORRECT_GREY else AnswerState.INCORRECT_RED
            }
        }
    }

    private fun getIncorrectCharInputIndexes(viewState: SpellingViewState): List<Int> {
        val incorrectCharPositions = mutableListOf<Int>()

        // Slots past the word's end, Empty slots, wrong letters and Spaces that don't sit on a
        // word space all count as wrong.
        viewState.userInput.forEachIndexed { index, letter ->
            when {
                index >= viewState.currentWord.length -> incorrectCharPositions.add(index)
                letter is CharModel.Letter -> {
                    if (letter.value != viewState.currentWord.getOrNull(index).toString()) {
                        incorrectCharPositions.add(index)
                    }
                }
                letter is CharModel.Space -> {
                    if (viewState.currentWord[index].toString() != " ") {
                        incorrectCharPositions.add(index)
                    }
                }
                else -> incorrectCharPositions.add(index)
            }
        }
        return incorrectCharPositions
    }

    private fun onSeeAnswerClicked() = updateViewState {
        // The word is shown with its spaces as grey Letters, and the tiles and switch are hidden.
        val newInput = currentWord.map { char ->
            CharModel.Letter(value = char.toString(), state = AnswerState.CORRECT_GREY)
        }

        copy(
            userInput = newInput,
            keyboardSwitchState = SwitchState.INVISIBLE,
            shouldShowDoBetter = false,
            nextButtonTextRes = R.string.continueText,
            isCompleteVisible = false,
            availableChars = emptyList()
        )
    }.also {
        // This runs after the reveal. The See-the-answer label appears only when the word is
        // neither correct nor out of attempts, so the check did not already advance progress. On
        // the last word, updateProgress sets post_pop_next after continueText.
        updateProgress(viewState.value)
    }

    private fun onContinueClicked() {
        attemptsCount = 1
        val currentState = viewState.value
        labData?.let { state ->
            if (currentState.currentIndex < state.capabilities.keywords.lastIndex) {
                updateTaskByIndex(currentState.currentIndex + 1)
            } else {
                sendViewCommand(SpellingViewCommand.PostProgress(state.commonData, progressData))
            }
        }
    }

    private fun updateProgress(state: SpellingViewState) {
        labData?.let {
            if (state.currentIndex < it.capabilities.keywords.lastIndex) {
                val allDone = it.capabilities.keywords.size

                // This is integer division, so three words give 33 each: 33, then 66, then 100 set
                // by the last-word branch.
                updateViewState {
                    copy(
                        progressPercent = this.progressPercent + 100 / allDone
                    )
                }
            }

            if (state.currentIndex == it.capabilities.keywords.lastIndex) {
                updateViewState {
                    copy(
                        progressPercent = 100f,
                        nextButtonTextRes = R.string.post_pop_next
                    )
                }
            }
        }
    }

    private fun updateUserProgressData(challenge: String, userAnswer: String, isCorrect: Boolean) {
        // Matching is by word text, so two keywords with the same text share one Challenge entry.
        val getSameChallenge = progressData.challenges.firstOrNull {
            it is Challenge && it.challenge == challenge
        }

        val responseItem = ActivityLabProgressResponse(
            attempts = attemptsCount,
            isCorrect = isCorrect,
            userAnswer = userAnswer
        )

        if (getSameChallenge is Challenge) {
            // Appends to the existing responses so every attempt on a word is kept in order.
            val updatedChallenge = getSameChallenge.copy(responses = getSameChallenge.responses + responseItem)
            val index = progressData.challenges.indexOf(getSameChallenge)
            (progressData.challenges as MutableList)[index] = updatedChallenge
        } else {
            progressData.challenges.add(
                Challenge(
                    challenge = challenge,
                    responses = listOf(responseItem)
                )
            )
        }
    }

    fun onKeyboardInputChanged(inputText: String) {
        val state = viewState.value
        try {
            val currentInputSize = inputText.length
            val currentListSize = state.userInput.toMutableList()
            val currentListSizeInt = currentListSize.size
            // Same length means two letters were swapped in the text field
            if (currentInputSize == currentListSizeInt && currentInputSize != 0) {
                val replaceIndexes = getReplaceIndexes(state, inputText)
                // When the texts do not differ in exactly two Letter slots, the pair is (-1, -1)
                // and the list stays unchanged, so a single letter retyped in place is ignored.
                replaceByIndexes(replaceIndexes.first, replaceIndexes.second, currentListSize)
            } else if (currentInputSize > currentListSizeInt) {
                currentListSize.add(CharModel.Letter(value = inputText.last().toString(), state = AnswerState.DEFAULT))
            } else if (currentInputSize < currentListSizeInt) {
                currentListSize.removeAt(currentListSize.lastIndex)
            }

            val isSwitchEnabled = currentListSize.any { model -> model is CharModel.Letter }

            updateViewState {
                copy(
                    shouldEnableNextButton = isSwitchEnabled,
                    userInput = currentListSize,
                    shouldShowTaskHint = currentListSize.isEmpty(),
                )
            }
        } catch (e : NoSuchElementException) {
            handleVoxyError(VoxyError.NoSuchElementError(e))
        }
    }

    private fun replaceByIndexes(
        firstIndex: Int,
        secondIndex: Int,
        userInput: MutableList<CharModel>
    ) {
        // Rejecting negative indexes lets the (-1, -1) result pass through as a no-op.
        if (firstIndex < 0
            || secondIndex < 0
            || firstIndex >= userInput.size
            || secondIndex >= userInput.size
        ) return

        val temp = userInput[firstIndex]
        userInput[firstIndex] = userInput[secondIndex]
        userInput[secondIndex] = temp
    }

    // Returns the two positions whose letters differ from the typed text, or (-1, -1) otherwise
    private fun getReplaceIndexes(viewState: SpellingViewState, input: String): Pair<Int, Int> {
        val incorrectLetterIndexes = mutableListOf<Int>()

        // Non-Letter slots and positions past the end of the text are skipped. Slots "abc" against
        // the text "acb" give indexes 1 and 2.
        viewState.userInput.forEachIndexed { index, letter ->
            val current = input.getOrNull(index)?.toString()

            if (current != null && letter is CharModel.Letter) {
                if (letter.value != current) {
                    incorrectLetterIndexes.add(index)
                }
            }
        }

        return if (incorrectLetterIndexes.size == 2){
            Pair(
                incorrectLetterIndexes[0],
                incorrectLetterIndexes[1]
            )
        } else {
            Pair(-1, -1)
        }
    }

    fun onAudioError() {
        // Shows only a message and leaves the exercise state untouched.
        sendViewCommand(SpellingViewCommand.ShowError(R.string.error_message_prepare_audio))
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(SpellingViewCommand.ShowError(error.errorMessageRes))
        // The cause is recorded only when the error carries one.
        error.cause?.let { recordException(it) }
    }
}

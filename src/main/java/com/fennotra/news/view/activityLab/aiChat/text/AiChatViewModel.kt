/*
 * Runs a scripted AI chat exercise. initTask loads the lab data and posts the first bot line. Each
 * learner post is compared, ignoring case, with the scripted answer for the current turn: a match
 * replays the next scripted bot line after a short delay, and a mismatch asks the repository for
 * an AI reply instead. Every message is kept both in the view state's chatMessages for display and
 * in progressData with speaker labels for the progress report, so both lists are appended and
 * trimmed together. Most entry points return early until initTask has run.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.AiChatChallenge
import com.fennotra.news.datalayer.catalog.activityLab.AiChatProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.ChallengeItem
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.datalayer.catalog.activityLab.ChatMessageInfo
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatRepository
import com.fennotra.news.domain.catalog.activityLab.aiChat.MessageInputState
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.currentIsoTimestamp
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiChatViewModel(
    private val userTimezone: String,
    private val userName: String,
    private val appAiBotName: String,
    private val responsesRepository: AiChatRepository
) : BaseViewModel<AiChatViewState, AiChatViewCommand>() {

    companion object {
        /**
         * Speaker labels used in progressData and as sender names in the history sent to the
         * repository.
         */
        private const val SPEAKER_LEARNER = "learner"
        private const val SPEAKER_BOT = "bot"

        /**
         * Placeholder text that marks a pending bot reply, and the fallback text when no scripted
         * message exists for a turn.
         */
        private const val MESSAGE_THINKING = "..."
    }

    private var labData: ActivityLabData.AiChatData? = null
    /**
     * Index into predefinedChatMessages: even positions are bot lines and position currentTurn + 1
     * is the learner's expected answer.
     */
    private var currentTurn = 0
    private val progressData = mutableListOf<ChatMessageInfo>()
    /**
     * Turns false once any post misses the scripted answer and never returns to true;
     * onNextClicked reports the opposite as isCorrect.
     */
    private var isPredefinedAnswersOnly = true

    override fun createInitialState(): AiChatViewState = AiChatViewState()

    fun initTask(aiChatData: ActivityLabData.AiChatData) {
        labData = aiChatData
        val userLimit = aiChatData.maxUserMessageSymbols
        updateViewState {
            copy(
                lessonTitle = aiChatData.commonData.title,
                scenarioDescription = aiChatData.scenario,
                chatGoal = aiChatData.goal,
                maxAllowedUserMessageSymbols = aiChatData.maxUserMessageSymbols,
                inputLimitFeedback = "$userLimit / $userLimit"
            )
        }
        // Shows scripted message 0 as the opening bot line, but only if it is a text item.
        val messageContent = (labData?.predefinedChatMessages
            ?.getOrNull(currentTurn) as? AiChatMessage.TextMessageItem)?.text
        if (messageContent != null) {
            appendBotMessage(messageContent)
        }
    }

    fun getResourceData(): ResourceDialogData? {
        return labData?.commonData?.resourceDialogData
    }

    fun checkUserInputLength(inputLength: Int) {
        val labData = labData ?: return

        updateViewState {
            copy(
                shouldShowUserMessageReachedLimit = (inputLength >= labData.maxUserMessageSymbols),
            )
        }
    }

    fun onHelpMeClicked() {
        // Hints the scripted learner answer for the current turn, or an empty string when the
        // script has none.
        val helpMeMessage = getUserPredefinedText(currentTurn)
        updateViewState { copy(userMessageHint = helpMeMessage) }
    }

    fun onPostMessageClicked(userInput: String) {
        if (userInput.isBlank()) return

        val labData = labData ?: return
        // Compared before advanceTurn, so it is checked against the answer the turn just being
        // completed expects.
        val isPredefinedAnswerSatisfactory = userInput.equals(
            getUserPredefinedText(currentTurn),
            ignoreCase = true
        )

        appendUserMessage(userInput)
        advanceTurn()

        updateViewState { copy(messageInputState = MessageInputState(false)) }

        // With allowedTurnsCount 6 the turn goes 0, 2, 4, 6, so the third post ends the chat
        // without a bot reply.
        if (currentTurn >= labData.allowedTurnsCount) {
            showEndFeedback(isPredefinedAnswerSatisfactory)
            return
        }

        // Added to both lists so that either branch below can replace it by dropping the last
        // entry.
        appendBotMessage(MESSAGE_THINKING)

        viewModelScope.launch {
            delay(500.milliseconds)

            if (isPredefinedAnswerSatisfactory) {
                // currentTurn was already advanced, so this is the bot line that follows the
                // learner's matched answer.
                val predefinedMessage = getPredefinedMessage(currentTurn)
                    .let { it as AiChatMessage.TextMessageItem } // Always text response
                val messageText = predefinedMessage.text

                updateViewState {
                    // This removes the "..." placeholder added before the delay, which is assumed
                    // to still be the last message, here and in progressData.
                    copy(chatMessages = chatMessages.dropLast(1))
                }
                progressData.removeAt(progressData.lastIndex)

                appendBotMessage(messageText)
                updateViewState { copy(messageInputState = MessageInputState(true)) }
            } else {
                // Any miss hides the help button for the rest of the chat and routes this turn to
                // the AI.
                isPredefinedAnswersOnly = false
                updateViewState {
                    copy(
                        shouldShowHelpMeButton = false,
                    )
                }
                fetchAiBotResponseMessage()
            }
        }
    }

    /**
     * Replaces the trailing placeholder with the repository's reply in both lists; on failure it
     * reports the error instead. Input is enabled again either way.
     */
    private fun fetchAiBotResponseMessage() {
        val labData = labData ?: return

        viewModelScope.launch {
            val result = responsesRepository
                .fetchAiBotResponseMessage(
                    resourceId = labData.commonData.id,
                    itemInstanceId = labData.itemInstanceId,
                    scenario = labData.scenario,
                    task = labData.goal,
                    chatHistory = getMessagesWithDefaultSenderNames(),
                    complexity = labData.complexity,
                    activitySlug = labData.commonData.learningSlug
                )
            result.getOrNull()?.let { aiBotMessage ->
                updateViewState {
                    copy(
                        chatMessages = chatMessages.dropLast(1) + (aiBotMessage as AiChatMessage.TextMessageItem),
                    )
                }
                progressData.removeAt(progressData.lastIndex)
                progressData += ChatMessageInfo(SPEAKER_BOT, (aiBotMessage as AiChatMessage.TextMessageItem).text)
            }
            result.failureOrNull()?.let { handleVoxyError(it) }

            updateViewState { copy(messageInputState = MessageInputState(true)) }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        // Shows the error's message resource and records the underlying cause when one exists.
        sendViewCommand(AiChatViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }

    fun onNextClicked() {
        val currentLabData = labData ?: return
        val commonData = currentLabData.commonData
        val goal = currentLabData.goal
        // A chat counts as correct only if the learner wrote at least one answer of their own that
        // did not match the script.
        val isFreeformResponse = !isPredefinedAnswersOnly

        val postProgressAction = AiChatChallenge(
            challenge = goal,
            responses = listOf(
                AiChatProgressResponse(
                    attempts = 1,
                    isCorrect = isFreeformResponse,
                    chatHistory = progressData,
                ),
            ),
        )
        // Wraps the single challenge for the PostProgress command, together with the lesson's
        // common data.
        val challengesData = ChallengesData(mutableListOf<ChallengeItem>(postProgressAction))

        sendViewCommand(AiChatViewCommand.PostProgress(commonData, challengesData))
    }


    private fun getPredefinedMessage(turn: Int): AiChatMessage {
        // Falls back to a placeholder bot message when the turn is past the end of the script.
        return labData?.predefinedChatMessages?.getOrNull(turn)
            ?: AiChatMessage.TextMessageItem(
                timestamp = currentIsoTimestamp(userTimezone),
                senderName = appAiBotName,
                isSelf = false,
                text = MESSAGE_THINKING,
            )
    }

    private fun getUserPredefinedText(turn: Int): String {
        // The expected learner answer sits one position after the bot line for that turn.
        return (labData?.predefinedChatMessages
            ?.getOrNull(turn + 1) as? AiChatMessage.TextMessageItem)
            ?.text.orEmpty()
    }

    // --- Helper Methods ---

    fun getMessage(text: String, isSelf: Boolean): AiChatMessage.TextMessageItem = AiChatMessage.TextMessageItem(
        timestamp = currentIsoTimestamp(userTimezone),
        senderName = if (isSelf) userName else appAiBotName,
        isSelf = isSelf,
        text = text,
    )

    private fun appendBotMessage(text: String) {
        updateViewState {
            copy(
                chatMessages = chatMessages + getMessage(text, isSelf = false),
            )
        }
        progressData += ChatMessageInfo(SPEAKER_BOT, text)
    }

    private fun appendUserMessage(text: String) {
        updateViewState {
            copy(
                chatMessages = chatMessages + getMessage(text, isSelf = true),
            )
        }
        progressData += ChatMessageInfo(SPEAKER_LEARNER, text)
    }

    /**
     * Ends the chat at 100 percent with input disabled. A matched last answer shows feedback at
     * once; otherwise a loading state is shown while generated feedback is fetched.
     */
    private fun showEndFeedback(isPredefinedAnswerSatisfactory: Boolean) {
        updateViewState {
            copy(
                shouldShowHelpMeButton = false,
                messageInputState = MessageInputState(false),
                shouldShowFeedback = isPredefinedAnswerSatisfactory,
                progressPercent = 100f,
            )
        }

        if (!isPredefinedAnswerSatisfactory && labData != null) {
            updateViewState {
                copy(
                    isFeedbackLoading = true,
                    shouldShowGeneratedFeedback = true,
                )
            }

            viewModelScope.launch {
                val currentLabData = labData!!
                val result = responsesRepository
                    .fetchAiChatFeedback(
                        resourceId = currentLabData.commonData.id,
                        itemInstanceId = currentLabData.itemInstanceId,
                        scenario = currentLabData.scenario,
                        task = currentLabData.goal,
                        chatHistory = getMessagesWithDefaultSenderNames(),
                        complexity = currentLabData.complexity
                    )
                result.getOrNull()?.let { feedback ->
                    updateViewState { copy(generatedFeedbackItems = feedback) }
                }
                result.failureOrNull()?.let { handleVoxyError(it) }
                // Feedback is shown even when the request failed, after the error has been
                // reported.
                updateViewState {
                    copy(
                        shouldShowFeedback = true,
                        isFeedbackLoading = false,
                    )
                }
            }
        }
    }

    private fun getMessagesWithDefaultSenderNames(): List<AiChatMessage> {
        // Built from the view state rather than progressData, and casts every message to a text
        // item.
        return viewState.value.chatMessages.map { message ->
            message as AiChatMessage.TextMessageItem

            if (message.isSelf) {
                message.copy(senderName = SPEAKER_LEARNER)
            } else {
                message.copy(senderName = SPEAKER_BOT)
            }
        }
    }

    private fun advanceTurn() {
        // We increment by two because each turn consists of a user message and a bot response
        currentTurn += 2
        updateViewState {
            copy(
                progressPercent = (progressPercent +
                        (100 / (labData!!.allowedTurnsCount / 2))),
            )
        }
    }

}

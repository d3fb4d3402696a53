/*
 * Drives the chat history screen for one class. It pages older messages from
 * ChatMessagesRepository, mirrors the repository's message stream into view state ending with a
 * chat-ended row, and sends error and back commands. Only one page fetch runs at a time, and a
 * loading row sits at the top while it is in flight.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory

import androidx.lifecycle.viewModelScope

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.myClasses.chatHistory.ChatMessagesRepository
import com.fennotra.news.domain.classes.myClasses.chatHistory.Message
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.utils.toChatEndedDateTime

import java.time.ZonedDateTime
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatHistoryViewModel(
    val classData: MyClassData,
    val chatMessagesRepository: ChatMessagesRepository,
    private val cacheManager: CacheManager,
) : BaseViewModel<ChatMessagesHistoryViewState, ChatHistoryViewCommand>() {

    /**
     * Tracks the running page fetch so that fetchNextPage can ignore calls while one is active.
     */
    private var fetchJob: Job? = null
    val chatEndedAtItem: Message.ChatEndedInfoItem

    init {
        // scheduledEndTime must be in the ISO-8601 zoned form that ZonedDateTime.parse accepts, or
        // construction throws.
        val zonedDateTime = ZonedDateTime.parse(classData.scheduledEndTime)
        val endTime = zonedDateTime.toChatEndedDateTime(
            timezone = cacheManager.user.timezone,
            locale = Locale.forLanguageTag(cacheManager.user.language),
        )
        chatEndedAtItem = Message.ChatEndedInfoItem(endTime)

        fetchNextPage()
        viewModelScope.launch {
            // Each emission replaces the list with the repository's messages followed by
            // chatEndedAtItem, which is why that field is assigned above first.
            chatMessagesRepository.messages
                .collect { messages ->
                    updateViewState { copy(messages + chatEndedAtItem) }
                }
        }
    }

    override fun createInitialState() =
        ChatMessagesHistoryViewState(
        )

    fun fetchNextPage(timeToken: String? = null) {
        if (fetchJob?.isActive == true) return

        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState { copy(listOf(Message.LoadingItem) + messages) }

            val result = chatMessagesRepository.fetchNextPage(timeToken)

            result
                .failureOrNull()
                ?.let { fetchError ->
                    if (fetchError.cause !is CancellationException) {
                        handleVoxyError(fetchError)
                    }
                }

            // Runs on success and failure alike, so the loading row is removed whenever the fetch
            // finishes.
            updateViewState {
                copy(messages.filter { it !is Message.LoadingItem })
            }
        }
    }

    private fun handleVoxyError(voxyError: VoxyError) {
        sendViewCommand(ChatHistoryViewCommand.ShowError(voxyError.errorMessageRes))
        voxyError.cause?.let { recordException(it) }
    }

    fun onCloseClicked() {
        sendViewCommand(ChatHistoryViewCommand.NavigateBack)
    }
}

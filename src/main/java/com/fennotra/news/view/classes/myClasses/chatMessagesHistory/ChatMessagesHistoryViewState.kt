/*
 * Holds the chat history screen's state: an immutable message list, empty by default.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory

import com.fennotra.news.domain.classes.myClasses.chatHistory.Message
import com.fennotra.news.view.base.ViewState

data class ChatMessagesHistoryViewState(
    val messages: List<Message> = emptyList()
) : ViewState

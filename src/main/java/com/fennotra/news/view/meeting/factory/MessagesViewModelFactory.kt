/*
 * Builds a MessagesViewModel for a ViewModelProvider from dependencies captured at construction,
 * so every view model this factory creates shares the same repository, credentials, host flag,
 * author and sender.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fennotra.news.domain.meeting.MeetingMessagesSender
import com.fennotra.news.model.MessagingCredentials
import com.fennotra.news.view.meeting.messages.MessagesViewModel
import com.fennotra.news.view.meeting.repository.MessagesRepository

/**
 * Callers must request MessagesViewModel here: modelClass is never consulted, and the unchecked
 * cast to T is the only conversion applied.
 */
class MessagesViewModelFactory(
    private val messagesRepository: MessagesRepository,
    private val messagingCredentials: MessagingCredentials?,
    val isHost: Boolean,
    val author: String,
    private val meetingMessagesSender: MeetingMessagesSender
) : ViewModelProvider.Factory {
    // The view model's first constructor parameter keeps its default value
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MessagesViewModel(
        messagesRepository = messagesRepository,
        messagingCredentials = messagingCredentials,
        isHost = isHost,
        author = author,
        meetingMessagesSender = meetingMessagesSender
    ) as T
}

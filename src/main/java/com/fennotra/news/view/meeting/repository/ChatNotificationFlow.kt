/*
 * Exposes a message flow as a cold flow of chat notifications. Each collect call wraps the
 * caller's collector in ChatNotificationCollector, so messages are read only while a collector is
 * active.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.messages.Message
import com.fennotra.news.view.meeting.session.notification.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow to convert [Message] to [Notification.Chat].
 */
internal class ChatNotificationFlow(
    private val flow: Flow<Message>
) : Flow<Notification.Chat> {

    override suspend fun collect(collector: FlowCollector<Notification.Chat>) {
        val chatCollector = ChatNotificationCollector(collector)
        flow.collect(chatCollector)
    }
}

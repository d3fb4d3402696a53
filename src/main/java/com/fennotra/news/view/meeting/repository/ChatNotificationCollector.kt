/*
 * Wraps a collector of chat notifications so that messages can be emitted into it, turning each
 * message into one Notification.Chat built from its id, name and text.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.messages.Message
import com.fennotra.news.view.meeting.session.notification.Notification
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles converting a message to a notification.
 */
internal class ChatNotificationCollector(
    private val collector: FlowCollector<Notification.Chat>
) : FlowCollector<Message> {

    override suspend fun emit(value: Message) {
        collector.emit(Notification.Chat(value.id, value.name, value.text))
    }
}

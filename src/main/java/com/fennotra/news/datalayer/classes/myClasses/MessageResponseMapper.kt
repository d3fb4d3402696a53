/*
 * Converts API message pages into domain chat messages for the repository.
 */
package com.fennotra.news.datalayer.classes.myClasses

import com.fennotra.news.domain.classes.myClasses.chatHistory.Message
import com.fennotra.news.view.utils.toChatMessageDate

/**
 * Maps the text messages of a [MessagesResponse] to [Message.MessageItem]s, skipping other payloads.
 */
fun MessagesResponse.mapToMessageItems(selfUserId: Int): List<Message.MessageItem> {

    // The order of records is kept. The record's timetoken is passed as both the first and the
    // last argument, a null from or content becomes an empty string, and the boolean is true only
    // when senderUserId equals selfUserId.
    return this.messages.mapNotNull { response ->

        when(val payload = response.payload) {

            is Text -> Message.MessageItem(
                response.timetoken,
                payload.from ?: "",
                response.sentAt.toChatMessageDate(),
                payload.content ?: "",
                response.senderUserId == selfUserId,
                response.timetoken
            )
            else -> null
        }
    }
}

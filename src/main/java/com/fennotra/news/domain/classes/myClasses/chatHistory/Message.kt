/*
 * Sealed row types for a chat history list: a chat message, a chat-ended notice and a loading
 * placeholder.
 */
package com.fennotra.news.domain.classes.myClasses.chatHistory

sealed class Message {
    data class MessageItem(val id : String, val name: String, val date: String, val text: String, val isSelf: Boolean, val timeToken: String) : Message()
    data class ChatEndedInfoItem(val endedAt: Pair<String, String>) : Message()
    object LoadingItem : Message()
}

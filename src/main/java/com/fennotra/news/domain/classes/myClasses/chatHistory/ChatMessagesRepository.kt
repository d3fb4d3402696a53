/*
 * Paged chat history contract: fetchNextPage returns no messages itself, and loaded messages
 * appear on the messages flow.
 */
package com.fennotra.news.domain.classes.myClasses.chatHistory

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface ChatMessagesRepository {
    val messages: Flow<List<Message>>
    suspend fun fetchNextPage(timeToken: String? = null): VoxyResult<Unit, VoxyError>
}

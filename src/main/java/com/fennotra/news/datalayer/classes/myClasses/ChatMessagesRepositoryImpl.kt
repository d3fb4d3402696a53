/*
 * Loads a class chat's history page by page from ClassesApi and publishes the growing list through
 * a state flow. Each fetchNextPage call asks for up to 50 messages before the given time token,
 * maps them using the current user's id, and puts them in front of the list. An empty page marks
 * the end, so later calls return success without a request.
 */
package com.fennotra.news.datalayer.classes.myClasses

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.ClassesApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.myClasses.chatHistory.ChatMessagesRepository
import com.fennotra.news.domain.classes.myClasses.chatHistory.Message
import com.fennotra.news.mixin.CacheManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ChatMessagesRepositoryImpl(
    private val classId: String,
    private val cacheManager: CacheManager,
    private val classesApi: ClassesApi
) : ChatMessagesRepository {

    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    override val messages: Flow<List<Message>> = _messages

    private var isLastPage = false

    override suspend fun fetchNextPage(
        timeToken: String?
    ): VoxyResult<Unit, VoxyError> {
        return try {
            if (isLastPage) {
                return VoxyResult.success(Unit)
            }

            val response = classesApi.getMessagesByPage(
                MESSAGES_PER_PAGE,
                "before",
                classId,
                timeToken
            )
            val newMessages = response.mapToMessageItems(cacheManager.user.id)

            // Emptiness is checked after mapping, so a page holding only dividers or unknown
            // payloads also ends paging; the flag is never reset here.
            isLastPage = newMessages.isEmpty()

            // Older messages go in front of the ones already loaded
            _messages.update { currentMessages ->
                newMessages + currentMessages
            }

            VoxyResult.success(Unit)
        } catch (ce: CancellationException) {
            throw ce // Rethrow cancellation exceptions
        } catch (e: Exception) {
            // Any other failure, from the network or from parsing, becomes UnknownError, and both
            // the message list and isLastPage stay unchanged because neither has been touched yet.
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }

    companion object {
        private const val MESSAGES_PER_PAGE = 50
    }
}

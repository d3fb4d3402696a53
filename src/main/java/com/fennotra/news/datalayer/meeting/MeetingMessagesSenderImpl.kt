/*
 * Sends one meeting chat message to the classes API, attaching the class id as metadata. The
 * outcome comes back as a result value rather than a thrown exception.
 */
package com.fennotra.news.datalayer.meeting

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.ClassesApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.meeting.MeetingMessagesSender
import com.fennotra.news.domain.meeting.MessageContent

import java.util.concurrent.CancellationException

class MeetingMessagesSenderImpl(
    private val classesApi: ClassesApi
) : MeetingMessagesSender {
    override suspend fun postMessage(
        channelName: String,
        message: MessageContent,
        timeToken: Long,
        classId: String
    ): VoxyResult<Unit, VoxyError> {
        return try {
            // timeToken is sent in its decimal string form, so 42L becomes "42".
            val requestBody = PostMessageRequestBody(
                channel = channelName,
                message = message,
                meta = Meta(classId),
                timetoken = timeToken.toString()
            )
            classesApi.postMessage(requestBody)
            VoxyResult.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown; any other exception becomes UnknownError.
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }
}

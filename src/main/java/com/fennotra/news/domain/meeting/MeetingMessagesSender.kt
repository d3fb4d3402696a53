/*
 * Suspending contract that posts a MessageContent to a named channel, with a time token and class
 * id.
 */
package com.fennotra.news.domain.meeting

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult

interface MeetingMessagesSender {

    suspend fun postMessage(
        channelName: String,
        message: MessageContent,
        timeToken: Long,
        classId: String,
    ): VoxyResult<Unit, VoxyError>
}

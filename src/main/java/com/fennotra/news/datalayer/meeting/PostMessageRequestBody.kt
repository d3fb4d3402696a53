/*
 * Request body for posting a message to a channel, with meta and timetoken; kotlinx serialization
 * and java.io.Serializable both apply.
 */
package com.fennotra.news.datalayer.meeting

import com.fennotra.news.domain.meeting.MessageContent
import kotlinx.serialization.Serializable

@Serializable
data class PostMessageRequestBody(
    val channel: String,
    val message: MessageContent,
    val meta: Meta,
    val timetoken: String,
) : java.io.Serializable

package com.fennotra.news.domain.meeting

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx serialization and java.io.Serializable, so either mechanism can serialize
 * it.
 */
@Serializable
data class MessageContent(
    val content: String, // message body
    val from: String, // sender of the message
    val host: Boolean // whether the message was sent by the host
) : java.io.Serializable

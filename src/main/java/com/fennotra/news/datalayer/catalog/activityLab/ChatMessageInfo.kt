/*
 * Serializable chat entry: a speaker and a message, with the message stored under the serialized
 * name text.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageInfo(
    @SerialName("speaker") val speaker: String,
    @SerialName("text") val message: String,
)

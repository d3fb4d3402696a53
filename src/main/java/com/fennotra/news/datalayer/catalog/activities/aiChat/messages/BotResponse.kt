/*
 * Holds one decoded bot reply, where the turn number and audio URL fall back to null when their
 * JSON keys are absent.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BotResponse(
    val text: String,
    val timestamp: String,

    @SerialName("turn_number")
    val turnNumber: Int? = null,

    @SerialName("audio_url")
    val audioUrl: String? = null
)

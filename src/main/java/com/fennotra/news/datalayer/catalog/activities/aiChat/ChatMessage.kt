/*
 * Models one chat turn exchanged as JSON through kotlinx serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key, including turn_number, must be present, since no field has a default.
 */
@Serializable
data class ChatMessage(
    val speaker: String,
    val text: String,
    val timestamp: String,
    @SerialName("turn_number")
    val turnNumber: Int
)

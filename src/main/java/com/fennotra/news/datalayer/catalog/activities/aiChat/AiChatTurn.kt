/*
 * One chat turn with speaker, text, optional timestamp and nested payload; the defaults let any
 * field be missing when decoding.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.Serializable

@Serializable
data class AiChatTurn(
    val speaker: String = "",
    val text: String = "",
    val timestamp: String? = null,
    val data: AiChatTurnData = AiChatTurnData()
) : java.io.Serializable

/*
 * Serializable record of one chat interaction: its type and its list of turns.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both properties have defaults, so decoding tolerates missing keys; java.io.Serializable also
 * permits Java object serialization.
 */
@Serializable
data class AiChatInteraction(
    @SerialName("interaction_type")
    val interactionType: String = "",
    val turns: List<AiChatTurn> = emptyList()
) : java.io.Serializable

/*
 * Holds the item and user ids for an AI chat item, read from the snake_case JSON keys item_id and
 * user_id.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiChatInteractiveMetadata(
    @SerialName("item_id")
    val itemId: String = "",
    @SerialName("user_id")
    val userId: String = "",
): java.io.Serializable

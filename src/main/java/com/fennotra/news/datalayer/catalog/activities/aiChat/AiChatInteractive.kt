/*
 * Models one AI chat activity item that can be decoded from JSON and stored through Java
 * serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys take defaults: empty strings, limit 300, null metadata.
 */
@Serializable
data class AiChatInteractive(
    @SerialName("item_instance_id")
    val itemInstanceId: String = "",
    val scenario: String = "",
    val task: String = "",
    val complexity: String = "",
    val interaction: AiChatInteraction = AiChatInteraction(),
    val limit: Int = 300,
    val metadata: AiChatInteractiveMetadata? = null,
): java.io.Serializable

/*
 * URL and text payload nested in each AiChatTurn; both default to empty strings.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.Serializable

@Serializable
data class AiChatTurnData(
    val url: String = "",
    val text: String = ""
) : java.io.Serializable

/*
 * Serializable wrapper whose only field is the reply object found under the "bot_response" JSON
 * key.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiBotMessageResponse(

    @SerialName("bot_response")
    val botResponse: BotResponse
)

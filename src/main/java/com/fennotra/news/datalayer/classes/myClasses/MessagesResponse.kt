/*
 * Holds one decoded page of messages from the JSON keys results, has_more and next_timetoken;
 * nextTimeToken may be null.
 */
package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponse(
    @SerialName("results")
    val messages: List<MessageResponse>,
    @SerialName("has_more")
    val hasMore: Boolean,
    @SerialName("next_timetoken")
    val nextTimeToken: String?
) : java.io.Serializable

/*
 * One chat message record decoded from JSON, with snake_case keys mapped to properties and the
 * payload subtype chosen by MessagePayloadSerializer.
 */
package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    @SerialName("message_type") val messageType: String,
    val payload: MessagePayload,
    @SerialName("chat_name") val chatName: String,
    @SerialName("object_reference_pk") val objectReferencePk: String,
    val timetoken: String,
    @SerialName("sent_at") val sentAt: String,
    @SerialName("sender_user_id") val senderUserId: Int
) : java.io.Serializable

package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * MessagePayloadSerializer chooses the subtype, including for payloads without payload_type.
 */
@Serializable(with = MessagePayloadSerializer::class)
@JsonClassDiscriminator("payload_type") // Tell kotlinx.serialization to look for the 'payload_type' field for the discriminator
sealed class MessagePayload : java.io.Serializable

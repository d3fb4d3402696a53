/*
 * Message payload variant holding one text string, serializable with kotlinx.serialization.
 */
package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Polymorphic JSON encoding tags this subtype as TEXT_DIVIDER.
 */
@Serializable
@JsonClassDiscriminator("payload_type")
@SerialName("TEXT_DIVIDER")
data class TextDivider(val content: String) : MessagePayload()

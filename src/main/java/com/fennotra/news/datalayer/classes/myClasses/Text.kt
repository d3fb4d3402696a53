/*
 * A MessagePayload subtype registered under the serial name TEXT, whose fields are all nullable
 * and default to null when their keys are missing.
 */
package com.fennotra.news.datalayer.classes.myClasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("TEXT")
data class Text(
    val content: String? = null,
    val from: String? = null,
    val host: Boolean? = null
) : MessagePayload()

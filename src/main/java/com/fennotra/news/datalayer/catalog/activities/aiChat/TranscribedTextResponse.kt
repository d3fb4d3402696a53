package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because of the default, a reply without the key decodes normally and cannot be told apart from
 * empty text.
 */
@Serializable
data class TranscribedTextResponse(
    @SerialName("transcribed_text")
    val transcribedText: String = "" // Provide default if key might be missing
)

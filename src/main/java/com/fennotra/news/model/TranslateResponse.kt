/*
 * Decodes a translation reply: a string-keyed map of entries, each pairing source-language text
 * with its translated target text.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaulting to an empty map lets a reply without "translations" still decode.
 */
@Serializable
data class TranslateResponse(
    val translations: Map<String, Translation> = emptyMap()
) {
    /**
     * Both fields lack defaults, so decoding fails if either snake_case key is absent.
     */
    @Serializable
    data class Translation(
        @SerialName("source_language_text") val sourceLanguageText: String,
        @SerialName("target_language_text") val targetLanguageText: String
    )
}

/*
 * Models a translation request body whose snake_case JSON field names are mapped to Kotlin
 * properties by kotlinx.serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list fields have empty defaults, so they may be absent when decoding; only
 * targetLanguageCode is required.
 */
@Serializable
data class TranslateRequest(
    @SerialName("target_language_code") val targetLanguageCode: String,
    @SerialName("text_input") val textInput: List<TextInput> = emptyList(),
    @SerialName("translation_output") val translationOutput: List<String> = emptyList(),
) {
    /**
     * Each entry pairs an id string with its source text; nothing here checks that ids are unique.
     */
    @Serializable
    data class TextInput(
        val id: String,
        @SerialName("source_language_text") val sourceLanguageText: String,
    )
}

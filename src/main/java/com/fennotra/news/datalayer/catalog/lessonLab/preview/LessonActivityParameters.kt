/*
 * Holds an activity's mode, resource id, version and per-skill modality scores, decoded from
 * snake_case JSON keys by kotlinx.serialization, and also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes to null, except the version, which falls
 * back to an empty string.
 */
@Serializable
data class LessonActivityParameters(
    val mode: String? = null,
    @SerialName("resource_uuid") val resourceUuid: String? = null,
    @SerialName("resource_version") val version: String = "",
    @SerialName("modality_score_listening") val modalityScoreListening: Double? = null,
    @SerialName("modality_score_spelling") val modalityScoreSpelling: Double? = null,
    @SerialName("modality_score_grammar") val modalityScoreGrammar: Double? = null,
    @SerialName("modality_score_reading") val modalityScoreReading: Double? = null,
) : java.io.Serializable

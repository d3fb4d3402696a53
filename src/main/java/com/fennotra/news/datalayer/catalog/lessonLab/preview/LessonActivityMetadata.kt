/*
 * Holds optional lesson activity metadata: a mode string plus four per-modality scores, decoded
 * from snake_case JSON keys.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so payloads missing any key still decode; java.io.Serializable also
 * permits Java serialization.
 */
@Serializable
data class LessonActivityMetadata(
    val mode: String? = null,
    @SerialName("modality_score_listening") val modalityScoreListening: Double? = null,
    @SerialName("modality_score_spelling") val modalityScoreSpelling: Double? = null,
    @SerialName("modality_score_grammar") val modalityScoreGrammar: Double? = null,
    @SerialName("modality_score_reading") val modalityScoreReading: Double? = null,
) : java.io.Serializable

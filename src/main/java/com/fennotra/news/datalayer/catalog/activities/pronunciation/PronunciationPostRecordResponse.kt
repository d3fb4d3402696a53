/*
 * Holds the scores and feedback returned for a recorded pronunciation attempt, decoded from JSON
 * through the snake_case key given in each SerialName.
 */
package com.fennotra.news.datalayer.catalog.activities.pronunciation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent, the scores decode to 0 and the success flag to false, but an explicit JSON
 * null still yields null for the nullable scores.
 */
@Serializable
data class PronunciationPostRecordResponse(
    @SerialName("overall_quality_score")
    val overallQualityScore: Int? = 0,
    @SerialName("primary_stress_syllable")
    val primaryStressSyllable: String,
    @SerialName("primary_stress_score")
    val primaryStressScore: Int? = 0,
    @SerialName("primary_stress_success")
    val primaryStressSuccess: Boolean = false,
    @SerialName("date_published")
    val primaryStressSimpleFeedback: String?,
    @SerialName("primary_stress_extended_feedback")
    val primaryStressExtendedFeedback: String?,
    @SerialName("num_syllables")
    val numSyllables: Int? = 0,
) : java.io.Serializable

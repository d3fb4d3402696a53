/*
 * One skill's score, performance label and attempt counts, as nested in
 * CurrentLearningObjectResults.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is required when decoding, since no field has a default.
 */
@Serializable
data class SkillSummaryResponse(
    val score: Int,
    val skill: String,
    val performance: String,
    @SerialName("total_attempts") val totalAttempts: Int,
    @SerialName("correct_attempts") val correctAttempts: Int,
) : java.io.Serializable

/*
 * Holds one skill's score, performance label and attempt counts, read from snake_case JSON keys.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Implements java.io.Serializable so that the list in CurrentLearningObjectResults stays
 * serializable.
 */
@Serializable
data class SkillSummaryResponse(
    val score: Int,
    val skill: String,
    val performance: String,
    @SerialName("total_attempts") val totalAttempts: Int,
    @SerialName("correct_attempts") val correctAttempts: Int
) : java.io.Serializable

/*
 * Carries a test outcome (overall score, pass flag, per-skill summaries and attempt counts)
 * decoded from snake_case JSON keys.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because it also implements java.io.Serializable, each nested type must do so too.
 */
@Serializable
data class CurrentLearningObjectResults(
    val score: Int,
    @SerialName("test_passed") val testPassed: Boolean,
    @SerialName("skills_summary") val skillsSummary: List<SkillSummaryResponse>,
    @SerialName("total_attempts") val totalAttempts: Int,
    @SerialName("correct_attempts") val correctAttempts: Int
) : java.io.Serializable

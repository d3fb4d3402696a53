/*
 * Carries a learning object's overall results decoded from JSON, with per-skill breakdowns nested
 * as SkillSummaryResponse entries.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map to camelCase properties; a missing skills_summary key decodes to an empty
 * list.
 */
@Serializable
data class CurrentLearningObjectResults(
    val score: Int,
    @SerialName("total_lessons") val totalLessons: Int,
    @SerialName("skills_summary") val skillsSummary: List<SkillSummaryResponse> = emptyList(),
    @SerialName("total_attempts") val totalAttempts: Int,
    @SerialName("correct_attempts") val correctAttempts: Int,
) : java.io.Serializable

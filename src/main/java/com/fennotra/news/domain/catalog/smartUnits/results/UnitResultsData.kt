/*
 * Carries a unit's results: skill items, unit progress counts, average score and an optional next
 * path.
 */
package com.fennotra.news.domain.catalog.smartUnits.results

import java.io.Serializable

data class UnitResultsData(
    val skills: List<SkillItem>,
    val completedUnits: Int,
    val totalUnits: Int,
    val nextLearningObjectPath: String?,
    val averageScore: Int,
) : Serializable

/*
 * Bundles per-skill results, overall counts and the average score into one Serializable value; the
 * next path may be null.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTestResults

import java.io.Serializable

data class AchievementTestResultsData(
    val skills: List<AchievementTestSkillItem>,
    val nextLearningObjectPath: String?,
    val quantitativeResults: QuantitativeResults,
    val averageScoreData: AverageScoreData
) : Serializable

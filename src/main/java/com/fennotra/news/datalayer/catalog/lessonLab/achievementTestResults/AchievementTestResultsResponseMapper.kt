/*
 * Turns a decoded achievement test response into its domain model: each skill summary becomes a
 * skill item, the attempt counts go into quantitative results, and the pass flag picks success or
 * error colors.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestResultsData
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestSkillItem
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AverageScoreData
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.QuantitativeResults
import com.fennotra.news.mixin.capitalize

/**
 * The pass flag changes only the colors here; the score is passed on unchanged.
 */
fun AchievementTestResultsResponse.mapToAchievementTestResultsData(): AchievementTestResultsData {
    // Sorting ascending by percent correct puts the weakest skill first; scores 80 and 40 come out
    // as 40, 80, and equal scores keep their response order.
    val skills = currentLearningObjectResults.skillsSummary.map { skillSummaryResponse ->
        skillSummaryResponse.mapToSkillItem()
    }.sortedBy { it.percentCorrect }

    val score = currentLearningObjectResults.score

    return AchievementTestResultsData(
        skills = skills,
        nextLearningObjectPath = nextLearningObjectPath,
        quantitativeResults = QuantitativeResults(
            skillsCount = currentLearningObjectResults.skillsSummary.size,
            attempts = currentLearningObjectResults.totalAttempts,
            correctAnswersCount = currentLearningObjectResults.correctAttempts
        ),
        averageScoreData = AverageScoreData(
            score = score,
            strokeColorRes = if (currentLearningObjectResults.testPassed) R.color.accent_success_dark else R.color.accent_error_regular,
            fillColorRes = if (currentLearningObjectResults.testPassed) R.color.accent_success_dark_alpha_10 else R.color.accent_error_regular_alpha_10
        )
    )
}

/**
 * Attempt counts are copied as they are, and the score becomes percentCorrect, the key for the
 * sort above.
 */
private fun SkillSummaryResponse.mapToSkillItem(): AchievementTestSkillItem {
    return AchievementTestSkillItem(
        skillTitle = skill.capitalize(),
        scoreDescription = performance.capitalize(),
        correctAttempts = correctAttempts,
        totalAttempts = totalAttempts,
        percentCorrect = score
    )
}

/*
 * Holds a lesson preview's identity, image, activities, progress, resource version and
 * achievement-test attempt details.
 */
package com.fennotra.news.domain.catalog.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestInfo

/**
 * Nothing ties activitiesCount to activities.size, so the two can differ.
 */
data class PreviewData(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val activitiesCount: Int,
    val activities: List<PreviewItem>,
    val progressId: String,
    val resourceId: String,
    val resourceVersion: String,
    val progressPercent: Int,
    val achievementTestInfo: AchievementTestInfo,
    val canRetakeAchievementTest: Boolean,
    val achievementTestAttempt: Int,
    val achievementTestMaxAttempts : Int,
)

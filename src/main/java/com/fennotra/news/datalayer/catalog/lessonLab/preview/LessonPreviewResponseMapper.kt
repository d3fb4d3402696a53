/*
 * Turns a network lesson preview response into the domain PreviewData: activities are mapped one
 * by one, the completion percentage is derived from the mapped items, and the result is assembled
 * with achievement test fields.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestInfo
import com.fennotra.news.domain.catalog.lessonLab.preview.ItemStatus
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import kotlin.math.roundToInt

/**
 * Mapper для LessonPreviewResponse.
 * Преобразует сетевой ответ в доменную модель PreviewData.
 */
fun LessonPreviewResponse.mapToPreviewData(): PreviewData {

    // Each activity's mapper gets the full list and its index, and null results are dropped, so
    // the item count can be lower than the number of activities.
    val activityItems = activities.mapIndexedNotNull { index, response ->
        response.mapToPreviewItemActivity(activities, index, resourceUuid)
    }

    // Completed share of the mapped items, rounded: 2 of 3 gives 66.67, so 67. An empty list
    // returns 0 without dividing.
    val totalProgress =
        (activityItems.filter { (it as PreviewItem.ActivityItem).status == ItemStatus.COMPLETED }
            .let { completed -> if (completed.isNotEmpty()) (completed.size * 100f / activityItems.size).roundToInt() else 0 })

    // Achievement test info reuses the lesson's own title and description.
    return PreviewData(
        id = id,
        title = title,
        imageUrl = imageUrl,
        activitiesCount = activityItems.size,
        activities = activityItems,
        progressId = progressId,
        resourceId = resourceUuid,
        resourceVersion = resourceVersion,
        progressPercent = totalProgress,
        achievementTestInfo = AchievementTestInfo(
            title = title,
            description = description
        ),
        canRetakeAchievementTest = canRetakeAchievementTest,
        achievementTestAttempt = parameters.attempt,
        achievementTestMaxAttempts = maxRetakes
    )
}

/*
 * Converts a lesson results response into the domain LessonResultsData, turning each activity
 * result into an ActivityResultItemModel along the way.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.results

import com.fennotra.news.domain.catalog.lessonLab.results.ActivityResultItemModel
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsData
import com.fennotra.news.mixin.capitalize

/**
 * Missing sibling counts become 0, so a response without completedSiblings or totalSiblings reads
 * as 0 of 0 lessons.
 */
fun LessonResultsResponse.mapToLessonResultsData(): LessonResultsData {
    return LessonResultsData(
        completedActivities = currentLearningObjectResults.activities.map { it.mapToActivityResultItemModel() },
        lessonsCompleted = completedSiblings ?: 0,
        totalLessons = totalSiblings ?: 0,
        nextLearningObjectPath = nextLearningObjectPath
    )
}

/**
 * Skills are joined into one string separated by ", " after each passes through capitalize; an
 * empty skills list gives an empty string.
 */
fun ActivityResultResponse.mapToActivityResultItemModel(): ActivityResultItemModel {
    return ActivityResultItemModel(
        type = name,
        skill = skills.joinToString(separator = ", ") { it.capitalize() },
        correctAttempts = correctAttempts,
        totalAttempts = totalAttempts,
        percentCorrect = score.toInt()
    )
}

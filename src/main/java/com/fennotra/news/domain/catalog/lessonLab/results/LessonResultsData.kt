/*
 * Summarizes finished lesson results: per-activity entries, lesson counts and a nullable path
 * onward.
 */
package com.fennotra.news.domain.catalog.lessonLab.results

import java.io.Serializable

data class LessonResultsData(
    val completedActivities: List<ActivityResultItemModel>,
    val lessonsCompleted: Int,
    val totalLessons: Int,
    val nextLearningObjectPath: String?
) : Serializable

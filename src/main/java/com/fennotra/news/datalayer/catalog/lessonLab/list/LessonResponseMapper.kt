/*
 * Converts a lesson-lab server response into a domain lesson item, replacing a missing title or
 * description with an empty string. The status comes only from the first user progress entry,
 * matched case-insensitively, and a missing entry or unrecognised value yields Unknown.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.list

import com.fennotra.news.domain.catalog.lessonLab.list.LessonLab
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabStatus

fun LessonLabResponse.mapToLessonItem(): LessonLab.LessonItem {
    return LessonLab.LessonItem(
        id = id,
        title = title ?: "",
        description = description ?: "",
        imageUrl = imageUrl,
        status = when (userProgresses.firstOrNull()?.status?.lowercase()) {
            "started" -> LessonLabStatus.Started
            "completed" -> LessonLabStatus.Completed
            "enrolled" -> LessonLabStatus.Enrolled
            else -> LessonLabStatus.Unknown
        },
    )
}

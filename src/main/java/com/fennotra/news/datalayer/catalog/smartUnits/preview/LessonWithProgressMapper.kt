/*
 * Converts a lesson record into a lesson preview item, deriving progress and status from its
 * status string and lock flags.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.preview

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem

fun LessonWithProgress.mapToPreviewItemLesson(isBlocked: Boolean = false): PreviewItem.LessonItem {
    // Progress follows only the status string: "completed" gives 100, "started" gives 50, and
    // anything else, even "unavailable", gives 3.
    val progressData = when {
        status == "completed" -> 100
        status == "started" -> 50
        else -> 3
    }
    val newStatus = when {
        // Blocking outranks status, so a completed lesson with isBlocked true shows BLOCKED but
        // keeps progress 100.
        isBlocked || isLocked || status == "unavailable" -> ItemStatus.BLOCKED
        status == "started" -> ItemStatus.STARTED
        status == "completed" -> ItemStatus.COMPLETED
        else -> ItemStatus.NOT_STARTED
    }
    return PreviewItem.LessonItem(
        lessonId = lessonId,
        title = name,
        learningSlug = learningSlug,
        description = description,
        progressId = learningObjectProgressId,
        iconRes = R.drawable.ic_book,
        status = newStatus,
        version = resourceVersion,
        progress = progressData
    )
}

/*
 * Maps a unit preview response into preview data, choosing the unit's status and passing a
 * blocking flag down to each child lesson.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.preview

import com.fennotra.news.domain.catalog.smartUnits.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewData

fun UnitPreviewResponse.mapToPreviewData(): PreviewData {
    val isBlocked = isLocked || status == "unavailable"
    // Lessons are blocked when the unit is blocked or not started, so a "not_started" unit shows
    // NOT_STARTED while all its lessons show BLOCKED.
    val isNotStarted = status == "not_started"
    return PreviewData(
        id = id,
        title = name,
        imageUrl = thumbnailImgUrl,
        lessonsCount = totalLessons,
        progress = progress,
        status = when {
            isBlocked -> ItemStatus.BLOCKED
            status == "started" -> ItemStatus.STARTED
            status == "completed" -> ItemStatus.COMPLETED
            else -> ItemStatus.NOT_STARTED
        },
        description = description,
        lessons = childrenWithProgress.map { it.mapToPreviewItemLesson(isBlocked || isNotStarted) },
        progressId = learningObjectProgressId
    )
}

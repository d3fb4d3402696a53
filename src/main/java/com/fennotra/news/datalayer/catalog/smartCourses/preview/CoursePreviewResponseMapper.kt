package com.fennotra.news.datalayer.catalog.smartCourses.preview

import com.fennotra.news.datalayer.catalog.smartCourses.mapToPreviewItemUnit
import com.fennotra.news.domain.catalog.smartCourses.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewData
import com.fennotra.news.view.utils.isoDateTimeToDayMonthYear

internal fun CoursePreviewResponse.mapToPreviewData(): PreviewData {
    // Either the explicit lock flag or an "unavailable" status locks the course.
    val isLocked = this.isLocked || this.status == "unavailable"
    // The enrolled flag and the status string can disagree, so either one marks the user as
    // enrolled.
    val isNotEnrolled = !(this.isEnrolled || this.status == "enrolled")

    return PreviewData(
        id = this.id,
        title = this.name,
        imageUrl = this.thumbnailImgUrl,
        unitsCount = this.totalUnits,
        lessonsCount = this.totalLessons,
        progress = this.progress,
        status = when {
            // Order matters: a completed course shows COMPLETED even when locked, and a lock
            // outranks enrollment.
            this.status == "completed" -> ItemStatus.COMPLETED
            isLocked -> ItemStatus.BLOCKED
            this.isEnrolled || this.status == "enrolled" -> ItemStatus.ENROLLED
            else -> ItemStatus.NOT_ENROLLED
        },
        description = description.orEmpty(),
        objectives = objectives.map { it.text },
        // Units are blocked while the course is locked or the user is not enrolled
        units = units.map { unit -> unit.mapToPreviewItemUnit(isLocked || isNotEnrolled) },
        progressId = learningObjectProgressId,
        startedAt = startedAt?.let { isoDateTimeToDayMonthYear(it) }.orEmpty()
    )
}

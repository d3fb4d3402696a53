/*
 * Maps a unit and its progress into a preview list item, deriving the display status from lock
 * flags and the raw status string.
 */
package com.fennotra.news.datalayer.catalog.smartCourses

import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.smartCourses.preview.UnitWithProgress
import com.fennotra.news.domain.catalog.smartCourses.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem

fun UnitWithProgress.mapToPreviewItemUnit(isBlocked: Boolean = false): PreviewItem.UnitItem {
    val status = when {
        // Blocking outranks every other state: a caller's isBlocked, the unit's isLocked or an
        // "unavailable" status gives BLOCKED even when status is "completed".
        isBlocked || isLocked || this.status == "unavailable" -> ItemStatus.BLOCKED
        this.status == "enrolled" -> ItemStatus.ENROLLED
        // Matching is exact, so any other string, including a different letter case, falls through
        // to NOT_ENROLLED.
        this.status == "completed" -> ItemStatus.COMPLETED
        else -> ItemStatus.NOT_ENROLLED
    }
    return PreviewItem.UnitItem(
        unitId = id,
        title = name,
        description = description,
        iconRes = R.drawable.ic_book,
        status = status,
        progress = progress,
    )
}

/*
 * Turns a course response into a domain course item, choosing its status from progress records
 * first, then from the raw status text.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.list

import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourse
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourseStatus

internal fun CourseResponse.mapToSmartCourse(): SmartCourse.CourseItem {
    val statusLower = status?.lowercase()
    // An empty progress list counts as not completed, since all() alone would return true for it.
    val allProgressCompleted = userProgresses.isNotEmpty() && userProgresses.all { it.status.equals("completed", ignoreCase = true) }
    val domainStatus = when {
        allProgressCompleted -> SmartCourseStatus.Completed
        statusLower == "completed" -> SmartCourseStatus.Completed
        statusLower == "unavailable" -> SmartCourseStatus.Unavailable
        // The order matters: status "enrolled" with assigned true yields Assigned, not Enrolled.
        statusLower == "assigned" || assigned -> SmartCourseStatus.Assigned
        statusLower == "enrolled" -> SmartCourseStatus.Enrolled
        else -> SmartCourseStatus.Unknown
    }

    return SmartCourse.CourseItem(
        id,
        name,
        description ?: "",
        thumbnailImage,
        domainStatus
    )
}

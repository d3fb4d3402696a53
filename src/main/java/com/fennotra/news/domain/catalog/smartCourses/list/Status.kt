/*
 * Each status pairs a display string resource with a server key; SmartCourseStatus's Unknown and
 * Unavailable have no entry here.
 */
package com.fennotra.news.domain.catalog.smartCourses.list

import com.fennotra.news.R

enum class Status(val stringRes: Int, val serverKey: String) {
    ASSIGNED(R.string.assigned, "assigned"),
    ENROLLED(R.string.enrolled, "enrolled"),
    NOT_ENROLLED(R.string.not_enrolled, "not_enrolled"),
    COMPLETED(R.string.completed, "completed"),
}

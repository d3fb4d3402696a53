/*
 * Models rows of a smart course list: course entries with data, plus one shared placeholder row
 * with no data.
 */
package com.fennotra.news.domain.catalog.smartCourses.list

sealed class SmartCourse {
    data class CourseItem(
        val id: String,
        val title: String,
        val description: String,
        val imageUrl: String?,
        val status: SmartCourseStatus
    ) : SmartCourse()

    object LoadingItem : SmartCourse()
}

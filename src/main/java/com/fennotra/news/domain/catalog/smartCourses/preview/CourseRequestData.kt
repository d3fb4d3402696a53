/*
 * Serializable course identifier with an optional deeplink that defaults to null.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

import java.io.Serializable

data class CourseRequestData(
    val courseId: String,
    val deeplink: String? = null
) : Serializable

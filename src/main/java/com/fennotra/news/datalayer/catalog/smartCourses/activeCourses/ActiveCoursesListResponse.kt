/*
 * Decodes one page of active courses with a count and nullable next and previous values.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.activeCourses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key results fills courses.
 */
@Serializable
data class ActiveCoursesListResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    @SerialName("results") val courses: List<ActiveCourseResponse>
) : java.io.Serializable

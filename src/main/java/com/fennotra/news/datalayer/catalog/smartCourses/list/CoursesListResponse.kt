/*
 * One page of courses, read from the key "results"; any missing field defaults to zero or an empty
 * list.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoursesListResponse(
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    @SerialName("results") val courses: List<CourseResponse> = listOf()
) : java.io.Serializable

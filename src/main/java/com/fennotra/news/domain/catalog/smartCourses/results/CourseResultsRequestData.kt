/*
 * Describes the course whose results are requested: breadcrumbs, title, image, objectives,
 * learning object path and start time, serialized together.
 */
package com.fennotra.news.domain.catalog.smartCourses.results

import com.fennotra.news.domain.Breadcrumb
import java.io.Serializable

data class CourseResultsRequestData(
    val breadcrumbs: List<Breadcrumb>,
    val courseTitle: String,
    val imageUrl: String,
    val learningObjectPath: String,
    val courseObjectives: List<String>,
    val startedAt: String
) : Serializable

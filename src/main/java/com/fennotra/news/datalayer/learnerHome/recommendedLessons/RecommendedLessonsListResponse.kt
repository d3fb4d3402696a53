/*
 * Holds the lesson array read from the JSON results key; a missing key decodes as an empty list.
 */
package com.fennotra.news.datalayer.learnerHome.recommendedLessons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecommendedLessonsListResponse(
    @SerialName("results")
    val lessons: List<RecommendedLessonResponse> = emptyList(),
) : java.io.Serializable

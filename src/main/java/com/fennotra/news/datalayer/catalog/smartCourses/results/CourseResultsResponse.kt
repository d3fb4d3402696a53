/*
 * Holds the course results payload decoded by kotlinx.serialization, with each snake_case JSON key
 * mapped to a property; mapToCourseResultsData reads it.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default and none is nullable, so a missing or null key fails decoding.
 */
@Serializable
data class CourseResultsResponse(
    @SerialName("current_learning_object_path")
    val currentLearningObjectPath: String,

    @SerialName("current_learning_object_results")
    val courseResults: CurrentLearningObjectResults,

    @SerialName("completed_at")
    val completedAt: String,

    @SerialName("completed_siblings")
    val completedSiblings: Int,

    @SerialName("total_siblings")
    val totalSiblings: Int,

    @SerialName("whats_next")
    val whatsNext: String,

    @SerialName("next_learning_object_path")
    val nextLearningObjectPath: String
) : java.io.Serializable

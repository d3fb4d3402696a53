/*
 * Request body with a learning object path and user ID, encoded under snake_case keys; it also
 * supports Java serialization.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CourseResultsRequestBody(
    @SerialName("learning_object_path")
    val learningObjectPath: String,
    @SerialName("user_id")
    val userId: String
) : java.io.Serializable

/*
 * Request payload pairing a learning object path with a user id, sent under snake_case keys.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LessonResultsRequestBody(
    @SerialName("learning_object_path") val learningObjectPath: String,
    @SerialName("user_id") val userId: String,
) : java.io.Serializable

/*
 * Request payload that pairs a learning-object path with a user id, written under the snake_case
 * keys given by SerialName.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AchievementTestResultsRequestBody(
    @SerialName("learning_object_path")
    val learningObjectPath: String,

    @SerialName("user_id")
    val userId: String
): java.io.Serializable

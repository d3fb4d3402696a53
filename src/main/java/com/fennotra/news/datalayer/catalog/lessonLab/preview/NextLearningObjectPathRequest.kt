/*
 * Serializable body holding a user id and a learning object path under the keys user_id and
 * learning_object_path.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NextLearningObjectPathRequest(
  @SerialName("user_id") val userId: Int,
  @SerialName("learning_object_path") val learningObjectPath: String,
): java.io.Serializable

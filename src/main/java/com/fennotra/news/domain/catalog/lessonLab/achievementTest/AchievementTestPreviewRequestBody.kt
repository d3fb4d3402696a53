/*
 * Request body for an achievement test preview. kotlinx serialization writes the ids under the key
 * ancestor_learning_object_ids, while retake keeps its own name as the key.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AchievementTestPreviewRequestBody(
    @SerialName("ancestor_learning_object_ids")
    val ancestorLearningObjectIds: List<String>,
    val retake: Boolean,
): java.io.Serializable

/*
 * Describes the JSON payload for an achievement test result, binding snake_case keys to Kotlin
 * properties for kotlinx.serialization.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the learning object path and its results are required; any other absent key decodes to an
 * empty string or zero rather than failing.
 */
@Serializable
data class AchievementTestResultsResponse(
    @SerialName("current_learning_object_path")
    val currentLearningObjectPath: String,

    @SerialName("current_learning_object_results")
    val currentLearningObjectResults: CurrentLearningObjectResults,

    @SerialName("completed_at")
    val completedAt: String = "",

    @SerialName("completed_siblings")
    val completedSiblings: Int = 0,

    @SerialName("total_siblings")
    val totalSiblings: Int = 0,

    @SerialName("whats_next")
    val whatsNext: String = "",

    @SerialName("next_learning_object_path")
    val nextLearningObjectPath: String = "",
) : java.io.Serializable

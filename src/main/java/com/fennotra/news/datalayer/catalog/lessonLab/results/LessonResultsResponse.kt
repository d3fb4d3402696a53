/*
 * Decodes a lesson results reply: the current learning object's path and results, sibling
 * completion counts and what comes next.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing results or completed_at fall back to defaults; the nullable fields without defaults
 * still need their key under default decoding settings, and whats_next must be present.
 */
@Serializable
data class LessonResultsResponse(
    @SerialName("current_learning_object_path")
    val currentLearningObjectPath: String,
    @SerialName("current_learning_object_results")
    val currentLearningObjectResults: CurrentLearningObjectResults = CurrentLearningObjectResults(),
    @SerialName("completed_at")
    val completedAt: String = "",
    @SerialName("completed_siblings")
    val completedSiblings: Int?,
    @SerialName("total_siblings")
    val totalSiblings: Int?,
    @SerialName("whats_next")
    val whatsNext: String,
    @SerialName("next_learning_object_path")
    val nextLearningObjectPath: String?,
) : java.io.Serializable

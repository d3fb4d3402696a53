/*
 * Holds the server's answer for a finished learning object: its path and results, when it was
 * completed, sibling progress counts, and what comes next with the next object's path. Keys are
 * mapped from snake_case JSON.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing; java.io.Serializable also
 * allows Java object serialization.
 */
@Serializable
data class NextLearningObjectResponse(
    @SerialName("current_learning_object_path")
    val currentLearningObjectPath: String,
    @SerialName("current_learning_object_results")
    val currentLearningObjectResults: CurrentLearningObjectResults,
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

/*
 * Holds the decoded results reply for one learning object: its results, completion time, sibling
 * completion counts and an optional next path.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * nextLearningObjectPath is the only field that accepts null; every other field has no default, so
 * it must be present and non-null to decode.
 */
@Serializable
data class UnitResultsResponse(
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
    val nextLearningObjectPath: String?
) : java.io.Serializable

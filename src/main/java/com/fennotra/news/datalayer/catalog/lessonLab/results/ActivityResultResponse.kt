/*
 * Holds one activity's result, decoded via kotlinx.serialization and also marked
 * java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent skills decode as an empty list; attempt counts read snake_case keys.
 */
@Serializable
data class ActivityResultResponse(
    val name: String,
    val slug: String,
    val score: Float,
    val skills: List<String> = listOf(),
    @SerialName("total_attempts")
    val totalAttempts: Int,
    @SerialName("correct_attempts")
    val correctAttempts: Int,
) : java.io.Serializable

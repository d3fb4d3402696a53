package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The data class holding the response and attempt key data.
 *
 * @param attempts The attempt count.
 * @param isCorrect Whether the response is correct.
 * @param userAnswer The user response.
 */

@Serializable
data class ActivityLabProgressResponse (
    @SerialName("attempt_count")
    val attempts: Int,
    @SerialName("correct")
    val isCorrect: Boolean,
    @SerialName("response")
    val userAnswer: String
)

/*
 * Serializable shape of one recommended lesson, mapping the JSON keys object_id and
 * background_image onto property names.
 */
package com.fennotra.news.datalayer.learnerHome.recommendedLessons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecommendedLessonResponse(
    @SerialName("object_id")
    val id: String,
    val title: String,
    @SerialName("background_image")
    val imageUrl: String,
) : java.io.Serializable

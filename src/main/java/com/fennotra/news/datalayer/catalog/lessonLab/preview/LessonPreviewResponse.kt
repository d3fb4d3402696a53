/*
 * Holds a lesson preview decoded from JSON by kotlinx.serialization, mapping snake_case keys such
 * as learning_slug onto Kotlin property names, with a nested activity list and parameters object;
 * it also implements java.io.Serializable for Java serialization.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be absent from the JSON, but id, progressId, status and learningSlug have
 * none, so decoding fails when any of them is missing.
 */
@Serializable
data class LessonPreviewResponse(
    val id: String,
    @SerialName("name")
    val title: String = "",
    val description: String = "",
    @SerialName("learning_object_progress_id")
    val progressId: String,
    val status: String,
    @SerialName("learning_slug")
    val learningSlug: String,
    @SerialName("children_with_progress")
    val activities: List<LessonActivityResponse> = emptyList(),
    @SerialName("thumbnail_img_url")
    val imageUrl: String? = null,
    @SerialName("resource_uuid")
    val resourceUuid: String = "",
    @SerialName("resource_version")
    val resourceVersion: String = "",
    @SerialName("can_retake")
    val canRetakeAchievementTest: Boolean = false,
    @SerialName("max_retakes")
    val maxRetakes: Int = 0,
    val parameters: LessonParameters = LessonParameters(),
) : java.io.Serializable

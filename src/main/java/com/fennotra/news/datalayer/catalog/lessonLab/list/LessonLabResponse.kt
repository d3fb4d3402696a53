/*
 * Describes one lesson-lab catalog entry decoded from JSON by kotlinx.serialization, renaming
 * snake_case keys to Kotlin property names; only id is required, so missing optional keys become
 * null or empty lists.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, which works only if each UserLessonProgress in
 * userProgresses is Java-serializable too.
 */
@Serializable
data class LessonLabResponse(
    val id: String,
    @SerialName("thumbnail_img_url") val imageUrl: String? = null,
    val levels: List<String> = listOf(),
    @SerialName("name") val title: String? = null,
    val description: String? = null,
    @SerialName("scorm_activity_id") val activityId: String? = null,
    @SerialName("resource_uuid") val resourceId: String? = null,
    @SerialName("resource_version") val resourceVersion: String? = null,
    @SerialName("published_at") val publishedAt: String? = null,
    @SerialName("resource_type") val resourceType: String? = null,
    @SerialName("learning_slug") val learningSlug: String? = null,
    val language: String? = null,
    @SerialName("learning_path") val learningPath: String? = null,
    @SerialName("user_progresses") val userProgresses: List<UserLessonProgress> = listOf()
): java.io.Serializable

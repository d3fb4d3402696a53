/*
 * Holds one lesson together with the user's progress on it, as a record that kotlinx.serialization
 * decodes and encodes. It also implements java.io.Serializable, so the same object can go through
 * Java serialization.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When this type is handled polymorphically, "lesson" is the type name it is matched under. Each
 * field defaulting to null may be absent from the input, but every other field is required, so
 * decoding fails without it. Keys such as "id" map to lessonId.
 */
@Serializable
@SerialName("lesson")
data class LessonWithProgress(
    @SerialName("id")
    val lessonId: String,
    val name: String,
    val description: String,
    @SerialName("learning_object_progress_id")
    val learningObjectProgressId: String? = null,
    val status: String? = null,
    @SerialName("started_at")
    val startedAt: String? = null,
    @SerialName("learning_slug")
    val learningSlug: String,
    val language: String,
    @SerialName("learning_path")
    val learningPath: String,
    @SerialName("child_priority_enforced")
    val childPriorityEnforced: Boolean,
    @SerialName("min_quantum")
    val minQuantum: Double,
    @SerialName("max_quantum")
    val maxQuantum: Double,
    @SerialName("is_locked")
    val isLocked: Boolean,
    @SerialName("thumbnail_img_url")
    val thumbnailImgUrl: String,
    @SerialName("published_at")
    val publishedAt: String? = null,
    @SerialName("resource_uuid")
    val resourceId: String? = null,
    @SerialName("resource_type")
    val resourceType: String? = null,
    @SerialName("resource_version")
    val resourceVersion: String? = null
) : java.io.Serializable

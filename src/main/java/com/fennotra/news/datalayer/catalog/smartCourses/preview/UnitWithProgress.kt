/*
 * Models one learning unit with its progress state, decoded from snake_case JSON keys through
 * kotlinx.serialization and also usable with Java serialization.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnitWithProgress(
    val id: String,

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

    val progress: Int,

    @SerialName("last_activity_at")
    val lastActivityAt: String? = null,

    @SerialName("thumbnail_img_url")
    val thumbnailImgUrl: String? = null,

    @SerialName("background_img_url")
    val backgroundImgUrl: String? = null,

    @SerialName("total_lessons")
    val totalLessons: Int? = null
) : java.io.Serializable

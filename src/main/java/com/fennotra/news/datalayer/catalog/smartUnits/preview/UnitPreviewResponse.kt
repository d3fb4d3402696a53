/*
 * Holds one unit preview decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * to Kotlin properties through SerialName and a nested list of LessonWithProgress children.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the four properties with null defaults may be missing from the JSON; a missing required key
 * makes decoding throw. Java serialization of an instance also needs each LessonWithProgress to be
 * java.io.Serializable.
 */
@Serializable
data class UnitPreviewResponse(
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

    @SerialName("children_with_progress")
    val childrenWithProgress: List<LessonWithProgress>,

    @SerialName("is_locked")
    val isLocked: Boolean,

    val progress: Int,

    @SerialName("total_lessons")
    val totalLessons: Int,

    @SerialName("thumbnail_img_url")
    val thumbnailImgUrl: String,

    @SerialName("background_img_url")
    val backgroundImgUrl: String? = null
) : java.io.Serializable

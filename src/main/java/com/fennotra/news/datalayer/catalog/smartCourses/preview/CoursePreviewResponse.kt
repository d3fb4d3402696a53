/*
 * Holds one course preview decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * to properties through SerialName. The fully qualified java.io.Serializable avoids a clash with
 * the imported kotlinx Serializable annotation.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present in the JSON, or decoding fails. Missing optional
 * keys take their defaults: absent children_with_progress yields an empty units list, and absent
 * is_locked yields false.
 */
@Serializable
data class CoursePreviewResponse(
    val id: String,
    val name: String,
    val description: String? = null,
    @SerialName("learning_object_progress_id")
    val learningObjectProgressId: String? = null,
    val status: String? = null,
    @SerialName("started_at")
    val startedAt: String? = null,
    @SerialName("learning_slug")
    val learningSlug: String,
    val language: String,
    @SerialName("learning_path")
    val learningPath: String? = null,
    @SerialName("completed_at")
    val completedAt: String? = null,
    @SerialName("is_enrolled")
    val isEnrolled: Boolean,
    @SerialName("thumbnail_img_url")
    val thumbnailImgUrl: String,
    @SerialName("background_img_url")
    val backgroundImgUrl: String? = null,
    @SerialName("children_with_progress")
    val units: List<UnitWithProgress> = emptyList(),
    @SerialName("child_priority_enforced")
    val childPriorityEnforced: Boolean,
    @SerialName("min_quantum")
    val minQuantum: Double,
    @SerialName("max_quantum")
    val maxQuantum: Double,
    val objectives: List<Objective> = emptyList(),
    val progress: Int,
    @SerialName("total_units")
    val totalUnits: Int,
    @SerialName("total_lessons")
    val totalLessons: Int,
    @SerialName("is_locked")
    val isLocked: Boolean = false
) : java.io.Serializable

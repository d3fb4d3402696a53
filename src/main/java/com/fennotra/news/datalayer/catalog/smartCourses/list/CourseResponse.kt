/*
 * Holds one course record decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * onto Kotlin properties through SerialName. It also implements java.io.Serializable, so instances
 * can go through Java serialization as well.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults (id, assigned, the three lesson and unit counts,
 * childPriorityEnforced, learningSlug, language) must appear in the input, or decoding fails. The
 * rest fall back when absent: for example, a payload without "min_quantum" or "user_progresses"
 * decodes to 0.0 and an empty list.
 */
@Serializable
data class CourseResponse(
    val id: String,
    @SerialName("content_url") val contentUrl: String? = null,
    @SerialName("exit_url") val exitUrl: String? = null,
    @SerialName("user_progresses") val userProgresses: List<UserCourseProgress> = emptyList(),
    val assigned: Boolean,
    val levels: List<String> = emptyList(),
    @SerialName("number_of_total_lessons") val numberOfTotalLessons: Int,
    @SerialName("number_of_total_units") val numberOfTotalUnits: Int,
    @SerialName("number_of_completed_units") val numberOfCompletedUnits: Int,
    val status: String? = null,
    val name: String = "",
    val description: String? = null,
    @SerialName("min_quantum") val minQuantum: Double = 0.0,
    @SerialName("max_quantum") val maxQuantum: Double = 0.0,
    @SerialName("scorm_activity_id") val scormActivityId: String? = null,
    val objectives: List<Objective> = emptyList(),
    @SerialName("child_priority_enforced") val childPriorityEnforced: Boolean,
    @SerialName("thumbnail_image") val thumbnailImage: String? = null,
    @SerialName("background_image") val backgroundImage: String? = null,
    @SerialName("learning_slug") val learningSlug: String,
    val language: String,
    @SerialName("learning_path") val learningPath: String? = null,
    @SerialName("legacy_curriculum") val legacyCurriculum: String? = null,
) : java.io.Serializable

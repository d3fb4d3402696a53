/*
 * Holds one lesson's progress within the user's active smart course, decoded by
 * kotlinx.serialization from snake_case JSON keys.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.activeCourses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding throws if any key is missing; it also implements
 * java.io.Serializable.
 */
@Serializable
data class ActiveCourseLessonProgress(
    @SerialName("id") val id: String,
    @SerialName("track_id") val trackId: String,
    @SerialName("unit_id") val unitId: String,
    @SerialName("status") val status: String,
    @SerialName("user") val user: Long,
    @SerialName("resource") val resource: ActiveCourseLessonResource,
    @SerialName("is_bonus_lesson") val isBonusLesson: Boolean,
) : java.io.Serializable

/*
 * Decodes one active unit from JSON with kotlinx.serialization, mapping snake_case keys to
 * properties; it also implements java.io.Serializable for Java serialization.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import com.fennotra.news.model.UnitProgress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing course_title, status or lesson_progresses fall back to defaults; any other missing key
 * fails decoding.
 */
@Serializable
data class ActiveLegacyCourseResponse(
    @SerialName("unit_id") val unitId: Int,
    @SerialName("unit_title") val unitTitle: String,
    @SerialName("course_title") val courseTitle: String = "",
    @SerialName("status") var status: UnitProgress.UnitStatus = UnitProgress.UnitStatus.NOT_STARTED,
    @SerialName("unit_icon") val unitIcon: ActiveCourseUnitIcon,
    @SerialName("lessons_count") val lessonsCount: Int,
    @SerialName("completed_lessons_count") val completedLessonsCount: Int,
    @SerialName("lesson_progresses") var lessons: List<ActiveLegacyCourseLesson> = listOf()
) : java.io.Serializable

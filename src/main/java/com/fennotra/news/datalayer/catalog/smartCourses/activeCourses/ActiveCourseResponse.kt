/*
 * Holds one active smart course as read from JSON, with its unit, lesson progress and links, so it
 * can be decoded through kotlinx.serialization and passed on through java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.activeCourses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys, so the key url fills lessonPath, while id, user and
 * status keep their property names; shuffleLessonUrl is the only property that accepts null.
 */
@Serializable
data class ActiveCourseResponse(
    @SerialName("smart_course") val smartCourse: Boolean,
    val id: String,
    @SerialName("track_id") val trackId: String,
    val user: Long,
    @SerialName("unit_id") val unitId: String,
    @SerialName("unit_title") val unitTitle: String,
    @SerialName("unit_icon") val unitIcon: ActiveCourseUnitIcon,
    @SerialName("course_title") val courseTitle: String,
    val status: String,
    @SerialName("lesson_progresses") val lessonProgresses: List<ActiveCourseLessonProgress>,
    @SerialName("lessons_count") val lessonsCount: Int,
    @SerialName("url") val lessonPath: String,
    @SerialName("shuffle_lesson_url") val shuffleLessonUrl: String?,
): java.io.Serializable

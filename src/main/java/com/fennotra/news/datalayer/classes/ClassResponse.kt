package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but permissions has a default, so absent keys decode as empty or zero. Under default
 * Json settings a missing permissions key fails decoding. Java serialization also requires each
 * nested type to be Serializable.
 */
@Serializable
data class ClassResponse(
    val id: String = "",
    val title: String = "",
    val topic: String = "",
    val focus: String = "",
    @SerialName("duration_minutes")val durationMinutes: Int = 0,
    @SerialName("teacher_settings") val teacherSettingsResponse: TeacherSettingsResponse = TeacherSettingsResponse(),
    @SerialName("join_time_min") val joinTimeMin: String = "",
    @SerialName("join_time_max") val joinTimeMax: String = "",
    @SerialName("streaming_join_url") val joinClassUrl: String = "",
    @SerialName("start") val classStartTime: String = "",
    @SerialName("scheduled_ending_at") val scheduledEndingTime: String = "",
    @SerialName("teacher_hashed_email") val teacherId: String = "",
    @SerialName("scheduled_at") val scheduledStartTime: String = "",
    val category: ClassCategory = ClassCategory(language = ClassLanguage()),
    @SerialName("permissions") val cancellationPermissions: CancellationPermission?,
    @SerialName("lesson_data") val lessonData: LessonData? = null
) : java.io.Serializable

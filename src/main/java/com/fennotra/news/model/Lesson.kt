/*
 * Models a lesson decoded from snake_case JSON through kotlinx.serialization that is also
 * Java-serializable; the nested types hold per-section activity settings.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each default applies when its JSON key is absent, so a missing activity_difficulty yields
 * "medium".
 */
@Serializable
class Lesson(
        @SerialName("activity_difficulty") var activityDifficulty: String = "medium",
        @SerialName("activity_config") val activityConfig: List<ActivityConfigWrapper> = emptyList(),
        var complete: Boolean = false,
        var activities: List<Activity> = ArrayList(),
        @SerialName("lesson_progress") var lessonProgress: LessonProgress? = null,
        @SerialName("activity_sequence") var activitySequence: List<String> = emptyList(),
        var resource: VoxyResource? = null
) : java.io.Serializable {
    @Serializable
    class ActivityConfigWrapper(
            var mode: Section = Section.GRAMMAR,
            var parameters: ActivityConfig = ActivityConfig()
    ) : java.io.Serializable

    @Serializable
    enum class Section {
        /**
         * JSON carries these lowercase names, so "reading" decodes to READING.
         */
        @SerialName("grammar") GRAMMAR,
        @SerialName("listening") LISTENING,
        @SerialName("reading") READING
    }
}

/*
 * Models a learner's progress through one unit, decoded with kotlinx.serialization from snake_case
 * keys, with nested per-lesson progress, an optional course position and an icon. The current
 * lesson is worked out on demand from lessonProgresses: the first lesson whose status is ACTIVE,
 * or else the first lesson overall. Status strings map to the two enums through their SerialName
 * values.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with a default may be missing from the input; active, id, lessonProgresses and status are
 * vars and can be changed after decoding.
 */
@Serializable
data class UnitProgress(
    @SerialName("achievement_tests_count") val achievementTestsCount: Int,
    var active: Boolean = false,
    @SerialName("completed_achievement_tests_count") val completedAchievementTestsCount: Int,
    @SerialName("completed_lessons_count") val completedLessonsCount: Int,
    var id: String?,
    @SerialName("lesson_progresses") var lessonProgresses: List<LessonProgress> = emptyList(),
    @SerialName("lessons_count") val lessonsCount: Int,
    @SerialName("lessons_percent_complete") val lessonsPercentComplete: Int,
    @SerialName("percent_complete") val percentComplete: Int,
    @SerialName("shuffle_lesson_url") val shuffleLessonUrl: String = "",
    var status: UnitStatus = UnitStatus.NOT_STARTED,
    @SerialName("track_id") val trackId: String = "",
    @SerialName("unit_icon") val unitIcon: UnitIcon,
    @SerialName("unit_id") val unitId: Int,
    @SerialName("unit_title") val unitTitle: String,
    @SerialName("course_title") val courseTitle: String = "",
    val url: String,
    val user: Int,
    val course: Course? = null
) {
    /**
     * Falls back to the first entry when no lesson is ACTIVE, e.g. [COMPLETE, INCOMPLETE] gives
     * the COMPLETE one; an empty lessonProgresses list makes first() throw NoSuchElementException.
     */
    fun getCurrentLesson(): LessonProgress {
        return getCurrentLessonOrNull() ?: lessonProgresses.first()
    }

    /**
     * Returns null when the list is empty or no lesson is ACTIVE; with several ACTIVE lessons the
     * earliest in list order wins.
     */
    fun getCurrentLessonOrNull(): LessonProgress? {
        return lessonProgresses.firstOrNull { it.status == LessonStatus.ACTIVE }
    }

    // Property forms of the two getters above, as callers read them
    val currentLesson: LessonProgress
        /**
         * The JvmName keeps this getter from clashing on the JVM with getCurrentLesson, which has
         * the same name and signature.
         */
        @JvmName("currentLessonValue") get() = getCurrentLesson()

    val currentLessonOrNull: LessonProgress?
        @JvmName("currentLessonOrNullValue") get() = getCurrentLessonOrNull()

    @Serializable
    data class Course(
        @SerialName("unit_count") val unitCount: Int,
        @SerialName("unit_index") val unitIndex: Int,
        val title: String
    )

    @Serializable
    data class UnitIcon(@SerialName("image_png_full") val image: String)

    /**
     * A lesson decoded without a status key defaults to ACTIVE, so it can become the unit's
     * current lesson.
     */
    @Serializable
    data class LessonProgress(
        val id: Int?,
        @SerialName("is_bonus_lesson") var isBonusLesson: Boolean,
        val resource: Resource?,
        var status: LessonStatus = LessonStatus.ACTIVE,
        @SerialName("track_id") val trackId: String,
        @SerialName("unit_id") val unitId: Int?,
        val user: Int,
        val timeToComplete: Int? = null,
    ) {
        @Serializable
        data class Resource(
            val copyright: String?,
            @SerialName("data_timezone") val dataTimezone: String,
            @SerialName("date_published") val datePublished: String?,
            val id: String,
            val intro: String,
            val lesson: String?,
            @SerialName("max_quantum") val maxQuantum: Double?,
            @SerialName("media_type_icon_css_class_name") val mediaTypeIconCssClassName: String,
            @SerialName("min_quantum") val minQuantum: Double,
            @SerialName("practice_url") val practiceUrl: String,
            val published: Boolean,
            val title: String,
            val image: String
        )
    }

    @Serializable
    enum class LessonStatus {
        @SerialName("active")
        ACTIVE,

        @SerialName("complete")
        COMPLETE,

        @SerialName("incomplete")
        INCOMPLETE
    }

    /**
     * A unit decoded without a status key is NOT_STARTED; each constant is matched by the exact
     * string in its SerialName.
     */
    @Serializable
    enum class UnitStatus {
        @SerialName("started")
        STARTED,

        @SerialName("achievement_test")
        ACHIEVEMENT,

        @SerialName("complete")
        COMPLETE,

        @SerialName("unavailable")
        UNAVAILABLE,

        @SerialName("unavailable_by_sequence")
        UNAVAILABLE_BY_SEQUENCE,

        @SerialName("not_started")
        NOT_STARTED
    }
}

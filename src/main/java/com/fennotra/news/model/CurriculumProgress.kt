/*
 * Holds one curriculum's lesson and achievement-test counts and completion percentages, read from
 * snake_case JSON keys; the counters cannot be changed from outside the class.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being a data class, equals, hashCode and copy compare only id, ignoring every body property.
 */
@Serializable
data class CurriculumProgress(
    val id: Int = 0
) : java.io.Serializable {
    @SerialName("achievement_tests_count")
    var achievementTestsCount: Int = 0
        private set

    @SerialName("completed_achievement_tests_count")
    var completedAchievementTestsCount: Int = 0
        private set

    @SerialName("completed_lessons_count")
    var completedLessonsCount: Int = 0
        private set

    @SerialName("curriculum_id")
    var curriculumId: Int = 0
        private set

    @SerialName("lessons_count")
    var lessonsCount: Int = 0
        private set

    @SerialName("lessons_percent_complete")
    var lessonsPercentComplete: Int = 0
        private set

    @SerialName("percent_complete")
    var percentComplete: Int = 0
        private set
    /**
     * Without SerialName it uses the key status, falls back to UNAVAILABLE when absent, and stays
     * publicly settable.
     */
    var status:CurriculumStatus= CurriculumStatus.UNAVAILABLE

}

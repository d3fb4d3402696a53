/*
 * Holds one active lesson's data, readable through kotlinx.serialization and passable as
 * java.io.Serializable.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import com.fennotra.news.model.UnitProgress
import kotlinx.serialization.SerialName

/**
 * Only timeToComplete has a default, so only it may be missing from decoded input; the JSON key
 * for isBonusLesson is is_bonus_lesson.
 */
@kotlinx.serialization.Serializable
data class ActiveLegacyCourseLesson(
    val id: Int,
    val resource: ActiveCourseLessonResource?,
    @SerialName("is_bonus_lesson")
    var isBonusLesson: Boolean,
    val timeToComplete: Int? = null,
    val status: UnitProgress.LessonStatus,
) : java.io.Serializable

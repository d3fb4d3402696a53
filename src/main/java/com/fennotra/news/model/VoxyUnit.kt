/*
 * Model of a catalog unit with the user's progress records, also java.io.Serializable. progress
 * uses first(), which throws NoSuchElementException when progresses is empty. Read it only when
 * isStarted or isComplete is true, since either proves the list is non-empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A unit of the catalog (a curriculum unit or a dynamic unit) with the user's progress in it.
 */
@Serializable
data class VoxyUnit(
    val id: Int = 0,
    val name: String = "",
    @SerialName("display_name")
    val displayName: String = "",
    val description: String = "",
    /** "dynamic" for a dynamic unit. */
    val type: String = "",
    @SerialName("thumbnail_image")
    val thumbnailImage: String = "",
    val image: String = "",
    val objectives: List<Objective> = emptyList(),
    @SerialName("lessons_count")
    val lessonsCount: Int = 0,
    @SerialName("achievement_tests_count")
    val achievementTestsCount: Int = 0,
    @SerialName("is_active")
    var isActive: Boolean = false,
    var progresses: List<UnitProgress> = emptyList(),
) : java.io.Serializable {

    /** The user's progress in this unit; there is one once the unit was started. */
    val progress: UnitProgress
        get() = progresses.first()

    /**
     * True if any progress record is STARTED; an empty list gives false.
     */
    val isStarted: Boolean
        get() = progresses.any { it.status == UnitProgress.UnitStatus.STARTED }

    /**
     * Independent of isStarted: with one STARTED and one COMPLETE record, both are true.
     */
    val isComplete: Boolean
        get() = progresses.any { it.status == UnitProgress.UnitStatus.COMPLETE }
}

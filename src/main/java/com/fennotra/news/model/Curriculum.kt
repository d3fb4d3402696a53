/*
 * Holds one curriculum as decoded from JSON, with snake_case keys mapped by SerialName; its status
 * and display level are computed from the stored progress and level bounds.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes.
 */
@Serializable
data class Curriculum(
    @SerialName("achievement_tests_count") val achievementTestsCount: Int = 0,
    @SerialName("curriculum_progresses") val progress: List<CurriculumProgress> = emptyList(),
    val description: String = "",
    val id: Int = 0,
    @SerialName("lessons_count") val lessonsCount: Int = 0,
    val name: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    val objectives: List<Objective> = emptyList(),
    @SerialName("thumbnail_image") val thumbnailImage: String? = null,
    @SerialName("units_count") val unitsCount: Int = 0,
    @SerialName("min_level") val minLevel: String = "",
    @SerialName("max_level") val maxLevel: String = "",
) : java.io.Serializable {
    /**
     * Reads only the first progress entry, so progress must be non-empty when this is read.
     */
    val status: CurriculumStatus get() = progress[0].status
    /**
     * Joins distinct bounds, e.g. "A1" and "B2" give "A1 - B2"; equal bounds "B1" and "B1" give
     * just "B1".
     */
    val level: String get() = if (minLevel != maxLevel) "$minLevel - $maxLevel" else minLevel
}

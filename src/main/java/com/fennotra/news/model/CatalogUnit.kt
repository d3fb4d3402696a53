package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A unit of a curriculum, as listed in the catalog under the serial name "sequenced_unit". */
@Serializable
@SerialName("sequenced_unit")
data class CatalogUnit(
    val description: String? = null,
    @SerialName("curriculum_title")
    val curriculumTitle: String = "",
    @SerialName("number_of_total_lessons_in_unit")
    val numberOfTotalLessonsInUnit: Int = 0,
    @SerialName("number_of_total_units_in_curriculum")
    val numberOfTotalUnitsInCurriculum: Int = 0,
    @SerialName("unit_ordering")
    val unitOrdering: Int = 0,
    val objectives: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
) : Catalog()

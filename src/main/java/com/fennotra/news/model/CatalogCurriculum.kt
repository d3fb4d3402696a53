/*
 * Describes a curriculum catalog entry decoded from snake_case JSON keys; each property has a
 * default, so absent keys decode as false, zero, null or empty lists.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name "curriculum" identifies this subtype, as the type discriminator,
 * when a Catalog is serialized polymorphically.
 */
@Serializable
@SerialName("curriculum")
data class CatalogCurriculum(
    @SerialName("auto_assigned") val autoAssigned: Boolean = false,
    val description: String? = null,
    @SerialName("is_public") val isPublic: Boolean = false,
    @SerialName("number_of_total_lessons_in_curriculum") val numberOfTotalLessonsInCurriculum: Int = 0,
    @SerialName("number_of_total_units_in_curriculum") val numberOfTotalUnitsInCurriculum: Int = 0,
    val objectives: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
) : Catalog()

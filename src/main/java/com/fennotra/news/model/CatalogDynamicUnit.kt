/*
 * Holds a catalog entry decoded with kotlinx.serialization; every property has a default, so JSON
 * missing any field still decodes, and snake_case keys map onto the camelCase properties.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When this is handled polymorphically as a Catalog, "dynamic_unit" is the type discriminator
 * value written on encoding and matched on decoding.
 */
@Serializable
@SerialName("dynamic_unit")
data class CatalogDynamicUnit(
    @SerialName("auto_assigned")
    val autoAssigned: Boolean = false,
    val description: String? = null,
    @SerialName("is_dynamic_unit")
    val isDynamicUnit: Boolean = false,
    @SerialName("is_public")
    val isPublic: Boolean = false,
    @SerialName("number_of_total_lessons_in_unit")
    val numberOfTotalLessonsInUnit: Int = 0,
    val objectives: List<String> = emptyList(),
    @SerialName("resource_type")
    val resourceType: String = "",
    @SerialName("secondary_description")
    val secondaryDescription: String = "",
    val tags: List<String> = emptyList(),
) : Catalog()

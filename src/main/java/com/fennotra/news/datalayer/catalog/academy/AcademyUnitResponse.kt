/*
 * Catalog unit parsed from JSON, with renamed fields and empty-string defaults for any missing
 * key; it also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.academy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcademyUnitResponse(
    val id: String = "",
    @SerialName("name")
    val title: String = "",
    val description: String = "",
    @SerialName("thumbnail_image")
    val imageUrl: String = "",
    val status: String = "",
): java.io.Serializable

/*
 * Describes one catalog item that is read from or written as JSON.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * title has no SerialName, so its JSON key stays title.
 */
@Serializable
data class CatalogResource(
    @SerialName("background_image") val backgroundImage: String?,
    @SerialName("object_id") val objectId: String?,
    @SerialName("resource_type") val resourceType: MediaType?,
    val title: String?
)

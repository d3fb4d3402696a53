/*
 * Describes one rating of a catalog item, serialized with snake_case JSON keys.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last two fields have defaults, so the first three must be passed, even as null.
 */
@Serializable
data class CatalogRecommendationFeedback(
    @SerialName("catalog_content_object_id") val catalogContentObjectId: String?,
    @SerialName("recommendation_stream_id") val recommendationStreamId: Int?,
    @SerialName("rating") val rating: Int?,
    @SerialName("content_type") val contentType: String? = "resource",
    @SerialName("rating_scale") val ratingScale: String? = "binary"
)

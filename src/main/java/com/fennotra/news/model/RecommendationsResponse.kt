/*
 * Carries a serialized recommendations reply: an optional stream id and its catalog resources.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to their defaults, a null stream id and an empty list.
 */
@Serializable
class RecommendationsResponse(
    @SerialName("recommendation_stream_id")
    val recommendationStreamId: Int? = null,
    val results: List<CatalogResource> = emptyList()
)

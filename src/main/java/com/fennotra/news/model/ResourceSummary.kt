package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The resource a track is at (TrackSummary.currentResource). */
@Serializable
data class ResourceSummary(
    val id: String = "",
    val title: String = "",
    @SerialName("media_type")
    val mediaType: String = "",
) : java.io.Serializable

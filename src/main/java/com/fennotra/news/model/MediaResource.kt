package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A real-media resource (article, video, image, conversation) found in a unit or by search. */
@Serializable
data class MediaResource(
    val id: String = "",
    @SerialName("object_id")
    val objectId: String = "",
    val title: String = "",
    val image: String = "",
    @SerialName("media_type")
    val mediaType: MediaType = MediaType.READ,
    @SerialName("level_name")
    val levelName: String = "",
)

/*
 * Defines four media kinds that are serialized under lowercase names and can also go through Java
 * serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MediaType(val n: String) : java.io.Serializable {
    /**
     * Decoding matches these names, not constant names like READ.
     */
    @SerialName("article")
    READ("article"),
    @SerialName("conversation")
    CONVERSE("conversation"),
    @SerialName("image")
    IMAGES("image"),
    @SerialName("video")
    VIDEOS("video")
}

/*
 * Maps JSON under voxy_features into a nullable list that Java serialization can also carry.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Orientation (
    @SerialName("voxy_features")
    val voxyFeatures: List<VoxyFeature>?
) : java.io.Serializable {
    /**
     * Absent JSON keys decode to these defaults rather than failing.
     */
    @Serializable
    data class VoxyFeature (
        val color: String = "#FFF",

        @SerialName("image_url")
        val imageUrl: String = "",

        val name: String = "",

        val description: String = "",
    ) : java.io.Serializable
}

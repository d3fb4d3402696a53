/*
 * One picture-hunt choice. The serialized keys tts and hotspot fill soundResourceUrl and hotSpot,
 * and missing fields take empty or default values.
 */
package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Choices(
    @SerialName("tts") val soundResourceUrl: String = "",
    val definition: String = "",
    val hints: List<String> = emptyList(),
    @SerialName("hotspot") val hotSpot: HotSpot = HotSpot()
) : java.io.Serializable

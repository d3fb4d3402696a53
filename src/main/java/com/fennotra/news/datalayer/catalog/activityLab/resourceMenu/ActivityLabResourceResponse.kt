/*
 * Describes a lab's resource menu as decoded from JSON, with every field defaulting to empty when
 * its key is absent, and is also Java-serializable.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceMenu

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ActivityLabResourceResponse(
    val version: String = "",
    @SerialName("id") val labId: String = "",
    @SerialName("available_types") val availableTypes: List<AvailableActivity> = emptyList(),
    val title: String = "",
    @SerialName("background_image") val backgroundImage: String = ""
) : java.io.Serializable

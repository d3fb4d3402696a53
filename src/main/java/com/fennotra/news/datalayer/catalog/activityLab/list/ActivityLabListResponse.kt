/*
 * Wraps the list endpoint's "results" array, which decodes to an empty list when the key is
 * missing.
 */
package com.fennotra.news.datalayer.catalog.activityLab.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabListResponse(
    @SerialName("results")
    val activityLabs: List<ActivityLabResponse> = emptyList(),
) : java.io.Serializable

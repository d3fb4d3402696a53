/*
 * Deserializes one page of academy units from the JSON "results" array, defaulting to empty.
 */
package com.fennotra.news.datalayer.catalog.academy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcademyUnitsResponse(
    @SerialName("results") val units: List<AcademyUnitResponse> = emptyList()
) : java.io.Serializable

/*
 * Models the JSON list of active legacy course units, read from "results" and empty when absent.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import com.fennotra.news.model.UnitProgress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveLegacyCoursesListResponse(
    @SerialName("results")
    val units: List<UnitProgress> = emptyList(),
) : java.io.Serializable

/*
 * Input to UnitRepository.fetchUnit naming the unit and its ancestor ids.
 */
package com.fennotra.news.domain.catalog.smartUnits.preview

import com.fennotra.news.domain.Breadcrumb
import java.io.Serializable

/**
 * Only ancestorLearningObjectIds and unitId have no defaults.
 */
data class UnitRequestData(
    val breadcrumbs: List<Breadcrumb> = emptyList(),
    val ancestorLearningObjectIds: List<String>,
    val unitId: String,
    val deeplink: String? = null
) : Serializable

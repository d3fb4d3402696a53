/*
 * Describes the unit to fetch results for; ancestorsIds may be omitted and then stays null.
 */
package com.fennotra.news.domain.catalog.smartUnits.results

import com.fennotra.news.domain.Breadcrumb
import java.io.Serializable

data class UnitResultsRequestData(
    val breadcrumbs: List<Breadcrumb>,
    val unitTitle: String,
    val ancestorsIds: List<String>? = null,
    val learningObjectPath: String
): Serializable

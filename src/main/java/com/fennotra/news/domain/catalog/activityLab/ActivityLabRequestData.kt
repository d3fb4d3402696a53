/*
 * Request parameters for one activity lab. Implementing Serializable lets instances go through
 * Java serialization.
 */
package com.fennotra.news.domain.catalog.activityLab

import java.io.Serializable

data class ActivityLabRequestData(
    val id: String,
    val version: String,
    val learningSlug: String,
    val progressId: String,
    val activityIndexToTotalCount: Pair<Int, Int>,
) : Serializable

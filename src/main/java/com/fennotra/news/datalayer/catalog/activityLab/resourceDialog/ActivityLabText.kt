/*
 * Holds text content and its source; missing fields decode as empty strings.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceDialog

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabText(
    val content: String = "",
    val source: String = "",
): java.io.Serializable

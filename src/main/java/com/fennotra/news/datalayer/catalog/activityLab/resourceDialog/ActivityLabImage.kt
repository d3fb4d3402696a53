/*
 * Holds an image's url and source; missing fields decode as empty strings.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceDialog

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabImage(
    val url: String = "",
    val source: String = "",
): java.io.Serializable

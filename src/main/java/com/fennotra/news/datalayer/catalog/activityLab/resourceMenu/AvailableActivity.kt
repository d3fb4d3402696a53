/*
 * One activity type offered by a lab; missing JSON fields decode as empty strings.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceMenu

import kotlinx.serialization.Serializable

@Serializable
data class AvailableActivity(
    val slug: String = "",
    val title: String = "",
    val description: String = ""
) : java.io.Serializable

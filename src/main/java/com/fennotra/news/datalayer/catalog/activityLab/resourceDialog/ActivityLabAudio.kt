/*
 * Serializable audio entry whose url and source both default to empty strings.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceDialog

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabAudio(
    val url: String = "",
    val source: String = "",
) : java.io.Serializable

/*
 * Describes one keyword with label, category, definition and audio link; every field defaults to
 * empty, so missing JSON keys still decode.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabKeyword(
    val keyword: String = "",
    val label: String = "",
    val category: String = "",
    val definition: String = "",
    @SerialName("audio_url")
    val audioUrl: String = ""

) : java.io.Serializable

/*
 * Declares the serializable shape of a content overview payload, mapping snake_case JSON keys to
 * properties, and also implements Java Serializable.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.contentOverview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentOverviewResponse(
    @SerialName("resource_type") val resourceType: String,
    @SerialName("title") val title: String,
    val capabilities: ActivityLabCapabilities,
    @SerialName("date_published") val datePublished: String,
    @SerialName("background_image") val imageUrl: String
) : java.io.Serializable

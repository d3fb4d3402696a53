/*
 * Request parameters for a content overview; java.io.Serializable, and every field has a default.
 */
package com.fennotra.news.domain.catalog.lessonLab.contentOverview

import java.io.Serializable

data class ContentOverviewRequestData(
    val resourceId: String? = null,
    val version: String = "",
    val contentToShow: String = "",
) : Serializable

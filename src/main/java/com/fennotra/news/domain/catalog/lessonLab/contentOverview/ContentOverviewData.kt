/*
 * Wraps exactly one content overview resource as a domain result value.
 */
package com.fennotra.news.domain.catalog.lessonLab.contentOverview

data class ContentOverviewData(
    val resource: ContentOverviewResource
)

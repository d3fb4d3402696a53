/*
 * Turns a decoded lab entry into a domain ActivityItem: intro becomes description, thumbnail
 * becomes imageUrl, and apiVersion is dropped.
 */
package com.fennotra.news.datalayer.catalog.activityLab.list

import com.fennotra.news.domain.catalog.activityLab.list.ActivityLab

internal fun ActivityLabResponse.mapToActivityItem(): ActivityLab.ActivityItem = ActivityLab.ActivityItem(
    id = this.labId,
    title = this.title,
    description = this.intro,
    imageUrl = this.thumbnail,
    version = this.version
)

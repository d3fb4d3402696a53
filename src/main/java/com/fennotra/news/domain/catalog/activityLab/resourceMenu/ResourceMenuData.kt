/*
 * Groups activity preview items with a lab id, title and image URL, all defaulting to empty.
 */
package com.fennotra.news.domain.catalog.activityLab.resourceMenu

import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem

data class ResourceMenuData(
    val activities: List<PreviewItem.ActivityItem> = emptyList(),
    val labId: String = "",
    val title: String = "",
    val imageUrl: String = ""
)

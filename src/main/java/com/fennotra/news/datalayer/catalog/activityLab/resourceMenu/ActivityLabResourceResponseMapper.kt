/*
 * Converts the decoded lab response into domain ResourceMenuData, keeping its id, title and
 * background image.
 */
package com.fennotra.news.datalayer.catalog.activityLab.resourceMenu

import com.fennotra.news.datalayer.catalog.lessonLab.preview.mapToPreviewItemActivity
import com.fennotra.news.domain.catalog.activityLab.resourceMenu.ResourceMenuData

fun ActivityLabResourceResponse.mapToActivityResource(): ResourceMenuData =
    ResourceMenuData(
        this.availableTypes.mapNotNull { it.mapToPreviewItemActivity(version,labId) },
        this.labId,
        this.title,
        this.backgroundImage
    )

/*
 * Holds an activity's content and keyword list, and can be stored through either
 * kotlinx.serialization or Java serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.meaningMatch

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.Serializable

/**
 * Input that omits either field decodes to a default ActivityLabContent() or an empty keyword list
 * instead of failing.
 */
@Serializable
data class MeaningMatchCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList()
): java.io.Serializable

/*
 * Holds a spelling activity's keywords and content, both defaulting to empty values when the
 * fields are absent. It is both kotlinx-serializable and java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.activities.spelling

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.Serializable

@Serializable
data class SpellingCapabilities(
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val content: ActivityLabContent = ActivityLabContent()
) : java.io.Serializable

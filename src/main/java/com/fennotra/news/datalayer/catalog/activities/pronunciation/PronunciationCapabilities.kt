package com.fennotra.news.datalayer.catalog.activities.pronunciation

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.Serializable

/**
 * Content and keyword questions of a pronunciation activity
 */

@Serializable
data class PronunciationCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val questions: List<ActivityLabKeyword> = emptyList()
): java.io.Serializable

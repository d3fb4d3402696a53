package com.fennotra.news.datalayer.catalog.activities.swipe.grammarSwipe

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.Serializable

/**
 * The capabilities for the grammar swipe activity.
 *
 * @property content The content for the activity.
 * @property keywords The keywords for the activity.
 */
@Serializable
data class GrammarSwipeCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<GrammarSwipeKeyword> = emptyList(),
) : java.io.Serializable

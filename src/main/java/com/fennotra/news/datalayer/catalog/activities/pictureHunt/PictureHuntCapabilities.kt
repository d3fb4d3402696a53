/*
 * Holds a picture hunt's lab content and challenges, serializable by both kotlinx.serialization
 * and Java serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.Serializable

/**
 * Defaults let absent fields decode as empty content and no challenges.
 */
@Serializable
data class PictureHuntCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val challenges: List<Challenge> = emptyList(),
) : java.io.Serializable

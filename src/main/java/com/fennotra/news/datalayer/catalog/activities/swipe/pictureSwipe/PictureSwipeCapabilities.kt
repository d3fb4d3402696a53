/*
 * Serializable capabilities of a picture swipe lab. Both fields default to empty values when
 * absent, and the class also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.activities.swipe.pictureSwipe

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent

import kotlinx.serialization.Serializable

@Serializable
data class PictureSwipeCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<PictureSwipeKeyword> = emptyList(),
) : java.io.Serializable

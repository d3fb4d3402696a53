/*
 * Bundles Android resource IDs for the feedback text, icon and background colours with hot spots
 * and optional keyword audio; unlike its sibling step classes, it is not Serializable.
 */
package com.fennotra.news.domain.catalog.activityLab.pictureHunt

import com.fennotra.news.datalayer.catalog.activities.pictureHunt.HotSpot

data class PictureHuntFeedbackData(
    val textRes: Int,
    val textColorRes: Int,
    val iconRes: Int,
    val iconColorRes: Int,
    val bgStrokeColorRes: Int,
    val bgFillColorRes: Int,
    val hotSpots: List<HotSpot>,
    val keywordAudioUrl: String?
)

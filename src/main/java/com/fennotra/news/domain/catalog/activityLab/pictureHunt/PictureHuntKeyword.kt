/*
 * Serializable picture-hunt keyword carrying its label, definition, audio URL and the list of hot
 * spots tied to it.
 */
package com.fennotra.news.domain.catalog.activityLab.pictureHunt

import com.fennotra.news.datalayer.catalog.activities.pictureHunt.HotSpot
import java.io.Serializable

data class PictureHuntKeyword(
    val label: String,
    val definition: String,
    val audioUrl: String,
    val hotSpots: List<HotSpot>
) : Serializable

/*
 * Serializable review-stage payload: an optional image URL plus the picture-hunt keywords.
 */
package com.fennotra.news.domain.catalog.activityLab.pictureHunt

import java.io.Serializable

data class ReviewData(
    val imageUrl: String?,
    val keywords: List<PictureHuntKeyword>
) : Serializable

/*
 * Serializable first-step payload: an optional image URL plus its picture-hunt keywords.
 */
package com.fennotra.news.domain.catalog.activityLab.pictureHunt

import java.io.Serializable

data class FirstStepData(
    val imageUrl: String?,
    val keywords: List<PictureHuntKeyword>
) : Serializable

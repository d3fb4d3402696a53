/*
 * Serializable second-step payload, with the same fields as FirstStepData and ReviewData.
 */
package com.fennotra.news.domain.catalog.activityLab.pictureHunt

import java.io.Serializable

data class SecondStepData(
    val imageUrl: String?,
    val keywords: List<PictureHuntKeyword>
) : Serializable

/*
 * Carries a unit icon's image string, stored under the image_png_full serialized key.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCourseUnitIcon(
    @SerialName("image_png_full")
    val image: String
): java.io.Serializable

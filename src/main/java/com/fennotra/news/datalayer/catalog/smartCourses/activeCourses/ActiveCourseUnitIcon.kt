/*
 * Holds a course unit icon's PNG and SVG image strings, each in full and two forms.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.activeCourses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when any key is absent, since no field has a default.
 */
@Serializable
data class ActiveCourseUnitIcon(
    @SerialName("image_png_full") val imagePngFull: String,
    @SerialName("image_png_two") val imagePngTwo: String,
    @SerialName("image_svg_full") val imageSvgFull: String,
    @SerialName("image_svg_two") val imageSvgTwo: String
) : java.io.Serializable

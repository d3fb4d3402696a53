/*
 * Serializable value type for one objective; every property has a default, so missing keys still
 * decode.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key icon_css_class_name fills iconCssClassName.
 */
@Serializable
data class Objective(
    val description: String = "",
    @SerialName("icon_css_class_name")
    val iconCssClassName: String = "",
    val id: Int = 0,
    val name: String = ""
)

/*
 * Serializable request body carrying a required focus and an optional topic.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.Serializable

@Serializable
data class UpdateClassFocusRequest(
    val topic: String = "",
    val focus: String
)

/*
 * Immutable serializable pair of a paragraph and its template text, stored under the JSON key
 * paragraph_tpl.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Segment(
    val paragraph: String,
    @SerialName("paragraph_tpl") val paragraphTpl: String
)

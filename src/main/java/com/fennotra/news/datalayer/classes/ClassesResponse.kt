/*
 * Holds one deserialized page of classes; missing "data" or "has_more" fields default to an empty
 * list and false.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClassesResponse(
    @SerialName("data")
    val classes: List<ClassResponse> = emptyList(),
    @SerialName("has_more")
    val hasMore: Boolean = false
)

/*
 * Decodes one page of lesson-lab results, mapping the JSON "results" array to lessons, with absent
 * fields defaulting to zero or empty.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LessonLabListResponse(
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
    @SerialName(value = "results") val lessons: List<LessonLabResponse> = listOf(),
) : java.io.Serializable

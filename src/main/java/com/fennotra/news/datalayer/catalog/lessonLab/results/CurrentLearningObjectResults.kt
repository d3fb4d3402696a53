/*
 * Wraps a list of activity results; a missing activities key decodes as empty.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.results

import kotlinx.serialization.Serializable

@Serializable
data class CurrentLearningObjectResults(
    val activities: List<ActivityResultResponse> = listOf(),
) : java.io.Serializable

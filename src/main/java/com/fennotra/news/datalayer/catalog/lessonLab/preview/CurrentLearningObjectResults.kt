/*
 * Holds a required activities list decoded by kotlinx.serialization, which is also
 * Java-serializable.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.Serializable

@Serializable
data class CurrentLearningObjectResults(
    val activities: List<Activity>,
) : java.io.Serializable

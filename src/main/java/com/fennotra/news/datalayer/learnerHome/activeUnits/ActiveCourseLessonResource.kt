/*
 * Lesson title and image string, serializable by both kotlinx and Java serialization.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import kotlinx.serialization.Serializable

@Serializable
data class ActiveCourseLessonResource(
    val title: String,
    val image: String
): java.io.Serializable

/*
 * Carries a lesson's id, title, intro and image, serializable through both kotlinx.serialization
 * and java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.activeCourses

import kotlinx.serialization.Serializable

@Serializable
data class ActiveCourseLessonResource(
    val id: String, val title: String, val intro: String, val image: String
) : java.io.Serializable

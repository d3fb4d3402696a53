/*
 * Holds one lesson's code, title, lesson URL and image URL, all nullable and defaulting to null
 * when absent from JSON.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LessonData(
    val code: String? = null,
    val title: String? = null,
    @SerialName("lesson_url")
    val lessonUrl: String? = null,
    @SerialName("image_url")
    val imageUrl: String? = null
) : java.io.Serializable

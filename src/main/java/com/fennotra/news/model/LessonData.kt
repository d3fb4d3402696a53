/*
 * Serializable lesson record. The two link fields map from snake_case JSON keys, and every field
 * may be null.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LessonData {
    var code: String? = null
    var title: String? = null
    @SerialName("lesson_url") var lessonUrl: String? = null
    @SerialName("image_url") var imageUrl: String? = null
}

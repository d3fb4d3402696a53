/*
 * Shared lesson record whose snake_case JSON keys map onto Kotlin properties, with task_object_id
 * becoming lessonId.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a key absent from the input decodes to that default rather than
 * failing.
 */
@Serializable
data class SharedLesson(
    @SerialName("assigner_name") val assignerName: String = "",
    val id: Int = 0,
    val status: String = "",
    @SerialName("task_object_id") val lessonId: String = "",
    @SerialName("task_object_type_id") val taskObjectTypeId: Int = 0,
    val title: String = "",
    val url: String = "",
    @SerialName("user_id") val userId: Int = 0
)

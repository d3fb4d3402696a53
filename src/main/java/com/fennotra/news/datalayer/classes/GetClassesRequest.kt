/*
 * Serializable paging request for a student's classes; only studentId gets a renamed JSON key,
 * student_id.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetClassesRequest(
    @SerialName("student_id")
    val studentId: Int,
    val limit: Int,
    val offset: Int,
    val mode: String,
)

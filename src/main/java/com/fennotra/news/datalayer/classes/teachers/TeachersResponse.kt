/*
 * Serializable page payload; a missing total or teachers list defaults to zero or empty.
 */
package com.fennotra.news.datalayer.classes.teachers

import kotlinx.serialization.Serializable

@Serializable
data class TeachersResponse(
    val total: Int = 0,
    val teachers: List<TeacherResponse> = listOf()
)

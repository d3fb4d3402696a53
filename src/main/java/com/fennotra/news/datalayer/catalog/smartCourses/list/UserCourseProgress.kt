/*
 * A course id paired with a status string, serializable both ways.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.list

import kotlinx.serialization.Serializable

@Serializable
data class UserCourseProgress(
    val id: String,
    val status: String
) : java.io.Serializable

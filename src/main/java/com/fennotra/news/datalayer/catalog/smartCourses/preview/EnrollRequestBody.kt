/*
 * Serializable request body that carries the optional enroll flag.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.preview

import kotlinx.serialization.Serializable

@Serializable
data class EnrollRequestBody(
    val enroll: Boolean? = null
) : java.io.Serializable

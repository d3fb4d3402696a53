/*
 * Holds one objective's text, serializable through both kotlinx.serialization and Java
 * serialization.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.preview

import kotlinx.serialization.Serializable

@Serializable
data class Objective(
    val text: String
) : java.io.Serializable

/*
 * Holds one objective's text, serializable by both kotlinx and Java.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.list

import kotlinx.serialization.Serializable

@Serializable
data class Objective(val text: String) : java.io.Serializable

/*
 * Holds one skill's score, performance label and attempt counts, read from snake_case JSON keys
 * and also passable as a Java Serializable.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkillSummary(
    val score: Int,
    val skill: String,
    val performance: String,
    @SerialName("total_attempts") val totalAttempts: Int,
    @SerialName("correct_attempts") val correctAttempts: Int
):java.io.Serializable

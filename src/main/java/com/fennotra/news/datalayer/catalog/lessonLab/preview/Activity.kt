/*
 * Holds one preview activity's score, skills and attempt counts, decoded from JSON.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * There are no defaults, so every key must be present when decoding.
 */
@Serializable
data class Activity(
    val name: String,
    val slug: String,
    val score: Int,
    val skills: List<String>,
    @SerialName("total_attempts") val totalAttempts: Int,
    @SerialName("correct_attempts") val correctAttempts: Int
) : java.io.Serializable

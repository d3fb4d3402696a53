/*
 * Holds one activity result as a kotlinx-serializable record whose properties map to snake_case
 * JSON keys, with word_performance keyed by string.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because type has a default, decoding JSON that lacks activity_type still succeeds and yields
 * flashcards.
 */
@Serializable
data class WordKnownObject(
    @SerialName("activity_offset") val offset: Int,
    @SerialName("seconds_elapsed") val secondsElapsed: Float,
    @SerialName("time_taken_preflip") val timeTakenPreflip: Float,
    @SerialName("utc_hour_offset")  val utcHourOffset: Int,
    @SerialName("word_performance") val wordPerformance: Map<String, Int>,
    @SerialName("activity_type") val type: String = "flashcards",
)

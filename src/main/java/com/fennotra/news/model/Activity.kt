/*
 * Holds answer counts and a per-word Boolean map, decoded from snake_case JSON keys; defaults let
 * missing keys decode as zero or empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Activity(
    @SerialName("correct_answers")
    var correctAnswers: Int = 0,
    @SerialName("total_answers")
    var totalAnswers: Int = 0,
    @SerialName("word_performance")
    var wordPerformance: MutableMap<String, Boolean> = HashMap()
) : java.io.Serializable

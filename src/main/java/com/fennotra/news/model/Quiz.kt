/*
 * Holds one quiz question with its correct answer and incorrect choices, plus start and end
 * timestamps read from snake_case keys, and supports both kotlinx and Java serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Quiz : java.io.Serializable {
        var question: String = ""
        var correct: String = ""
        var incorrect: MutableList<String> = mutableListOf<String>()
        @SerialName("end_timestamp") var endTimestamp: Double = 0.0
        @SerialName("start_timestamp") var startTimestamp: Double = 0.0
        val level: Int = 0
}

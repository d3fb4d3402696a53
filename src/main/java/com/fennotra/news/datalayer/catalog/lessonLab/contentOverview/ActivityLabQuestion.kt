/*
 * Holds one question with its correct and incorrect answers, decoded by kotlinx.serialization and
 * also Java-serializable.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.contentOverview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults let JSON with missing keys decode to empty values or null timestamps.
 */
@Serializable
data class ActivityLabQuestion(
    val question: String = "",
    val correct: String = "",
    val incorrect: List<String> = emptyList(),
    val answers: List<String> = emptyList(),

    @SerialName("start_timestamp")
    val startTimestamp: Int? = null,

    @SerialName("stop_timestamp")
    val stopTimestamp: Int? = null,
) : java.io.Serializable

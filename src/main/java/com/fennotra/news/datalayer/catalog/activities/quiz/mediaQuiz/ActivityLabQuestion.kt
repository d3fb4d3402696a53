/*
 * Models one media quiz question with plain and feedback-bearing answer lists and optional start
 * and stop timestamps, readable through kotlinx.serialization and Java serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.AnswerWithFeedback
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking any key still decodes; the timestamps stay null
 * when absent.
 */
@Serializable
data class ActivityLabQuestion(
    val question: String = "",
    val correct: String = "",
    val incorrect: List<String> = emptyList(),
    val answers: List<String> = emptyList(),
    @SerialName("start_timestamp") val startTimestamp: Int? = null,
    @SerialName("stop_timestamp") val stopTimestamp: Int? = null,
    @SerialName("correct_with_feedback") val correctWithFeedback: AnswerWithFeedback = AnswerWithFeedback(),
    @SerialName("incorrect_with_feedback") val incorrectWithFeedback: List<AnswerWithFeedback> = emptyList()
) : java.io.Serializable

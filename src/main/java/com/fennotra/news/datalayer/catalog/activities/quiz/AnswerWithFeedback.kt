/*
 * Pairs one answer with its feedback, serializable through kotlinx and Java.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz

import kotlinx.serialization.Serializable

@Serializable
data class AnswerWithFeedback(
    val answer: String = "",
    val feedback: String = "",
) : java.io.Serializable

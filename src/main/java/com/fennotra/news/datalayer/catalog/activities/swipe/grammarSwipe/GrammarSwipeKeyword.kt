package com.fennotra.news.datalayer.catalog.activities.swipe.grammarSwipe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keywords for the grammar swipe activity.
 *
 * @property hint A [String] containing the hint for the keyword.
 * @property correctAnswer The correct answer for the keyword.
 * @property contextSections The context sections for the keyword.
 * @property incorrectAnswers The incorrect answers for the keyword.
 */
@Serializable
data class GrammarSwipeKeyword(
    @SerialName("context") val hint: String,
    @SerialName("label") val correctAnswer: String,
    @SerialName("context_sections") val contextSections: List<String>,
    @SerialName("distractors") val incorrectAnswers: List<String>,
) : java.io.Serializable

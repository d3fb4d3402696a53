package com.fennotra.news.domain.catalog.activityLab.pronunciation

/**
 * Feedback on a pronunciation attempt.
 *
 * @param isCorrect whether the attempt was judged correct
 * @param primaryStressSyllable the syllable carrying the primary stress
 */
data class PronunciationFeedback(
    val isCorrect: Boolean,
    val primaryStressSyllable: String = "",
)

/*
 * Pairs a feedback type with the wrong letters and a description string resource; these default to
 * an empty string and R.string.good_job.
 */
package com.fennotra.news.domain.catalog.activityLab.spelling

import com.fennotra.news.R

data class SpellingFeedback(
    val type: SpellingFeedbackType,
    val wrongLetters: String = "",
    val descriptionStringRes: Int = R.string.good_job
)

/*
 * Holds the overall totals: skill count, attempts and correct answers, all as plain integers.
 */
package com.fennotra.news.domain.catalog.lessonLab.achievementTestResults

import java.io.Serializable

data class QuantitativeResults(
    val skillsCount: Int,
    val attempts: Int,
    val correctAnswersCount: Int,
) : Serializable

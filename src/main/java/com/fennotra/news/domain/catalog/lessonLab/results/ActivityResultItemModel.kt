/*
 * Holds one activity's attempt counts and percentage, stored as given rather than computed here.
 */
package com.fennotra.news.domain.catalog.lessonLab.results

data class ActivityResultItemModel(
    val type: String,
    val skill: String,
    val correctAttempts: Int,
    val totalAttempts: Int,
    val percentCorrect: Int,
) : java.io.Serializable

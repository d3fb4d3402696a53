package com.fennotra.news.domain.catalog.activityLab.aiChat

/**
 * One point of the AI chat feedback: a title with its explanation.
 */
data class FeedbackItem(
    val title: String,
    val description: String,
)

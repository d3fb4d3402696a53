/*
 * Recommended lesson record whose three fields are all required, with no defaults.
 */
package com.fennotra.news.domain.learnerHome.recommendedLessons

data class RecommendedLesson(
    val objectId: String,
    val title: String,
    val imageUrl: String,
)

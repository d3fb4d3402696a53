/*
 * Converts a received lesson into the domain RecommendedLesson, passing id as objectId and other
 * fields unchanged.
 */
package com.fennotra.news.datalayer.learnerHome.recommendedLessons

import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLesson

fun RecommendedLessonResponse.toRecommendedLesson(): RecommendedLesson {
    return RecommendedLesson(
        objectId = id,
        title = title,
        imageUrl = imageUrl
    )
}

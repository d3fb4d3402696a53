/*
 * Fetching and reading are split: fetchRecommendedLessons returns only a VoxyResult, while
 * getLessons exposes lessons as a StateFlow.
 */
package com.fennotra.news.domain.learnerHome.recommendedLessons

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.StateFlow

interface RecommendedLessonsRepository {

    suspend fun fetchRecommendedLessons(): VoxyResult<Unit, VoxyError>

    fun getLessons(): StateFlow<List<RecommendedLesson>>
}

/*
 * Fetches recommended lessons around the user's current scale level and publishes them through a
 * StateFlow that callers read via getLessons. fetchRecommendedLessons checks the catalog version,
 * derives a quantum range from the user's scale levels, calls the API and replaces the flow's list
 * with the mapped lessons. Errors come back as a failure result instead of being thrown.
 */
package com.fennotra.news.datalayer.learnerHome.recommendedLessons

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLesson
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLessonsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.model.Features
import com.fennotra.news.model.User
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class RecommendedLessonsRepositoryImpl(
    private val cacheManager: CacheManager,
    private val userManager: UserManager,
    private val voxyApi: VoxyApi,
) : RecommendedLessonsRepository {

    /**
     * Starts empty and changes only after a successful V2 fetch.
     */
    private val _lessons = MutableStateFlow<List<RecommendedLesson>>(emptyList())

    override fun getLessons(): StateFlow<List<RecommendedLesson>> = _lessons

    override suspend fun fetchRecommendedLessons(): VoxyResult<Unit, VoxyError> {
        return try {
            // Other catalog versions report success without calling the API, so the list keeps its
            // previous value.
            if (cacheManager.features.catalogVersion != Features.CatalogVersion.V2) {
                VoxyResult.success(Unit)
            } else {
                val quantum = userManager.user.quantum
                // Picks the level whose closed range holds the quantum; if none matches, offset 0
                // serves as the centre below.
                val userCurrentLevel: User.ScaleLevel? = userManager.user.scaleLevels.find { level ->
                    level.startValue <= quantum && level.endValue >= quantum
                }
                // Example: quantum 0.45 in offset 3 [0.4, 0.5] selects offsets 2 and 4; if those
                // start at 0.3 and end at 0.6, the request range is 0.3 to 0.6. A missing
                // neighbour falls back to 0.0 or 1.1.
                val lowerLevel = userManager.user.scaleLevels.find { level ->
                    level.offset == (userCurrentLevel?.offset ?: 0) - 1
                }
                val higherLevel = userManager.user.scaleLevels.find { level ->
                    level.offset == (userCurrentLevel?.offset ?: 0) + 1
                }
                // Range spans from the level below to the level above the user's current one
                val result = voxyApi.getRecommendedLessons(
                    min = lowerLevel?.startValue ?: 0.0,
                    max = higherLevel?.endValue ?: 1.1,
                )
                val recommendedLessons = result.lessons.map {
                    it.toRecommendedLesson()
                }
                _lessons.update { recommendedLessons }
                VoxyResult.success(Unit)
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into a failure
            // result.
            throw cancellationException
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }
}

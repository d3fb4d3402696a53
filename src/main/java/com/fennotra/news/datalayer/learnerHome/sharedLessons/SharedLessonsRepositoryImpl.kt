/*
 * Fetches the current user's shared lessons through the API and caches them in a state flow that
 * observers read through getLessons. Call fetchSharedLessons to refresh the flow, which holds an
 * empty list until a fetch succeeds.
 */
package com.fennotra.news.datalayer.learnerHome.sharedLessons

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.learnerHome.SharedLessonsRepository
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.model.SharedLesson

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SharedLessonsRepositoryImpl(
    private val userManager: UserManager,
    private val voxyApi: VoxyApi
) : SharedLessonsRepository {

    /**
     * A failed fetch leaves the last successful list in place.
     */
    private val _lessons = MutableStateFlow<List<SharedLesson>>(emptyList())
    override fun getLessons(): StateFlow<List<SharedLesson>> = _lessons

    override suspend fun fetchSharedLessons(): VoxyResult<Unit, out VoxyError> {
        return try {
            val response = voxyApi.fetchSharedLessons(userManager.id)
            _lessons.value = response.lessons
            VoxyResult.success(Unit)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into a failure
            // result.
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }
}

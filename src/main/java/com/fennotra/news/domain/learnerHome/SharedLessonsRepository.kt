/*
 * Shared lessons contract: fetchSharedLessons returns only success or a VoxyError, and the lessons
 * are read from a StateFlow.
 */
package com.fennotra.news.domain.learnerHome

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.model.SharedLesson
import kotlinx.coroutines.flow.StateFlow

interface SharedLessonsRepository {
    fun getLessons(): StateFlow<List<SharedLesson>>
    suspend fun fetchSharedLessons() : VoxyResult<Unit, VoxyError>

}

/*
 * Declares a stream of activity list rows and a suspending next-page load that returns Unit or a
 * VoxyError.
 */
package com.fennotra.news.domain.catalog.activityLab.list

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface ActivityLabListRepository {
    fun getActivityLabs(): Flow<List<ActivityLab>>

    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>
}

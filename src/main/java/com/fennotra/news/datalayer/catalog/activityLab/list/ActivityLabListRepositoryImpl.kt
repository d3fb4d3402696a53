/*
 * Loads activity labs from the API twenty at a time and appends each page to one state flow that
 * getActivityLabs exposes. Every successful fetchNextPage call moves the offset forward. Once a
 * page comes back empty, later calls return success without making a request.
 */
package com.fennotra.news.datalayer.catalog.activityLab.list

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLab
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLabListRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class ActivityLabListRepositoryImpl(
    private val activityLabApi: ActivityLabApi,
) : ActivityLabListRepository {
    private var isLastPage: Boolean = false
    private var offset = 0
    private val _activityLabs = MutableStateFlow<List<ActivityLab>>(emptyList())
    override fun getActivityLabs(): Flow<List<ActivityLab>> = _activityLabs


    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        return try {
            if (isLastPage) VoxyResult.success(Unit) else {
                val result = activityLabApi.getActivityLabs(
                    offset, ACTIVITIES_PER_PAGE, ""
                ).activityLabs.map { it.mapToActivityItem() }
                // An empty page marks the end of the list. A short page that is not empty still
                // allows one more request.
                isLastPage = result.isEmpty()
                _activityLabs.update { it.plus(result) }
                offset += ACTIVITIES_PER_PAGE
                VoxyResult.success(Unit)
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failure.
            throw exception
        } catch (exception: Exception) {
            return VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    companion object {
        private const val ACTIVITIES_PER_PAGE = 20
    }
}

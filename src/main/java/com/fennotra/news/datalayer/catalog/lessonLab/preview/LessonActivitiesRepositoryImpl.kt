/*
 * Holds preview items in one in-memory state flow that starts empty; observers collect it while
 * callers transform, clear or snapshot the list.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.preview.LessonActivitiesRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class LessonActivitiesRepositoryImpl : LessonActivitiesRepository {

    private val _lessonActivities = MutableStateFlow(emptyList<PreviewItem>())
    private val lessonActivities: Flow<List<PreviewItem>> = _lessonActivities

    override fun getLessonActivities(): Flow<List<PreviewItem>> {
        return lessonActivities
    }

    override fun clearAllActivities() {
        // tryEmit on a StateFlow always succeeds, so the list is cleared without suspending.
        _lessonActivities.tryEmit(emptyList())
    }

    override suspend fun updateActivities(updateBlock: (List<PreviewItem>) -> List<PreviewItem>) {
        // update retries the block if the value changes concurrently, so updateBlock may run more
        // than once.
        _lessonActivities.update(function = updateBlock)
    }

    override fun getActivities(): List<PreviewItem> = _lessonActivities.value
}

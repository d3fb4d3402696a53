/*
 * Declares a paged lesson-lab source: fetch the next page or reset paging, observe items as a
 * flow, and read filter state as a flow or snapshot, cleared or updated.
 */
package com.fennotra.news.domain.catalog.lessonLab.list

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface LessonLabListRepository {
    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>

    fun resetPage()

    fun getLessonLabs(): Flow<List<LessonLab>>

    fun getCurrentFilter(): Flow<LessonLabFilter>
    fun getFilters(): LessonLabFilter
    fun clearAllFilters()
    suspend fun updateFilter(updateBlock: LessonLabFilter.() -> LessonLabFilter)
}

/*
 * Contract for a paged, filterable course list: fetchNextPage returns only Unit or a VoxyError, so
 * course data must arrive through the courses flow; updateFilter transforms the current filter.
 */
package com.fennotra.news.domain.catalog.smartCourses.list

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface SmartCoursesListRepository {
    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>
    val courses: Flow<List<SmartCourse>>
    fun resetPage()
    suspend fun updateFilter(updateBlock: (SmartCoursesFilter) -> SmartCoursesFilter)
    fun clearAllFilters()
    fun getFilters(): SmartCoursesFilter
    val currentFilter: Flow<SmartCoursesFilter>
}

/*
 * Contract for a paged, filterable teacher list: filters change through updateFilter or the clear
 * methods, teachers are read from a flow, and resetPage restarts paging.
 */
package com.fennotra.news.domain.classes.teachers

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.teachers.TeacherFilter
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.teachers.adapter.Teacher
import kotlinx.coroutines.flow.Flow

interface TeachersRepository {
    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>
    fun resetPage()
    fun getTeachers(): Flow<List<Teacher>>
    /**
     * The block maps the current filter to the filter that replaces it.
     */
    suspend fun updateFilter(updateBlock: (TeacherFilter) -> TeacherFilter)
    fun getFilters(): TeacherFilter
    fun getCurrentFilter(): Flow<TeacherFilter?>
    fun clearSpecificDateFilter()
    fun clearFlexibleFilter()
    fun clearAllFilters()
}

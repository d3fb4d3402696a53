/*
 * Keeps the current list of course units in a state flow. Collectors observe it, and callers
 * replace it atomically through update functions.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.preview

import com.fennotra.news.domain.catalog.smartCourses.preview.CourseUnitsRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CourseUnitsRepositoryImpl: CourseUnitsRepository {
    private val _courseUnits = MutableStateFlow<List<PreviewItem>>(emptyList())
    override val courseUnits: Flow<List<PreviewItem>> = _courseUnits
    override val units: List<PreviewItem>
        get() = _courseUnits.value

    /**
     * The loop repeats when another writer changed the list between the read and the
     * compare-and-set. This means updateBlock can run more than once.
     */
    override suspend fun updateUnits(updateBlock: (List<PreviewItem>) -> List<PreviewItem>) {
        do {
            val currentState = _courseUnits.value
            val newState = updateBlock(currentState)
        } while (!_courseUnits.compareAndSet(currentState, newState))
    }

    override fun clearAllUnits() {
        _courseUnits.tryEmit(value = emptyList())
    }
}

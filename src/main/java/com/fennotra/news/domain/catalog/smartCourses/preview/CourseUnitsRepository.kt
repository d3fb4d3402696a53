/*
 * Exposes course units as a flow and a current list, changed by transforming the whole list.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

import kotlinx.coroutines.flow.Flow

interface CourseUnitsRepository {
    val courseUnits: Flow<List<PreviewItem>>
    val units: List<PreviewItem>
    suspend fun updateUnits(updateBlock: (List<PreviewItem>) -> List<PreviewItem>)
    fun clearAllUnits()
}

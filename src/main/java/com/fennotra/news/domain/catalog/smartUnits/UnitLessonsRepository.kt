/*
 * Contract for a store of a unit's preview items that callers observe as a Flow, read as a
 * snapshot, transform or clear.
 */
package com.fennotra.news.domain.catalog.smartUnits

import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import kotlinx.coroutines.flow.Flow

interface UnitLessonsRepository {
    fun getUnitLessons(): Flow<List<PreviewItem>>
    suspend fun updateLessons(updateBlock: (List<PreviewItem>) -> List<PreviewItem>)
    fun getLessons(): List<PreviewItem>
    fun clearAllLessons()
}

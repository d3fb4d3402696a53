/*
 * Keeps lesson previews in one in-memory state flow that callers can observe, read, transform or
 * reset.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.preview

import com.fennotra.news.domain.catalog.smartUnits.UnitLessonsRepository
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class UnitLessonsRepositoryImpl : UnitLessonsRepository {
    private val _unitLessons = MutableStateFlow<List<PreviewItem>>(emptyList())
    override fun getUnitLessons(): Flow<List<PreviewItem>> = _unitLessons

    override suspend fun updateLessons(updateBlock: (List<PreviewItem>) -> List<PreviewItem>) {
        // update retries updateBlock until its compare-and-set succeeds, so the block may run more
        // than once.
        _unitLessons.update { lessons -> lessons.let(updateBlock) }
    }

    override fun clearAllLessons() {
        // tryEmit on a state flow never fails, so this replaces the list at once.
        _unitLessons.tryEmit(emptyList())
    }


    override fun getLessons(): List<PreviewItem> = _unitLessons.value
}

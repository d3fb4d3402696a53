/*
 * Contract for a paged, filterable list of academy units. Units and the current filter are exposed
 * as Flows, fetchNextPage reports failure as a VoxyError, and updateFilter takes a transform from
 * the old filter to the new one.
 */
package com.fennotra.news.domain.catalog.academy

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.academy.AcademyFilter
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.catalog.v1.academy.adapter.AcademyUnit
import kotlinx.coroutines.flow.Flow

interface AcademyUnitsRepository {
    /**
     * List elements are nullable, so collectors must handle null entries.
     */
    fun getAcademyUnits(): Flow<List<AcademyUnit?>>
    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>
    fun calculateInitialFilter(): AcademyFilter
    suspend fun updateFilter(updateBlock: (AcademyFilter) -> AcademyFilter)
    fun clearAllFilters()
    fun getFilters(): AcademyFilter
    fun getCurrentFilter(): Flow<AcademyFilter>
    fun resetPage()
}

/*
 * Exposes the active units as a StateFlow, while the fetch and shuffle calls return a VoxyResult
 * holding Unit on success or a VoxyError.
 */
package com.fennotra.news.domain.learnerHome.activeUnits

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.StateFlow

interface ActiveUnitsRepository {
    val activeUnits: StateFlow<List<ActiveUnit>>

    suspend fun fetchActiveUnits(): VoxyResult<Unit, VoxyError>

    suspend fun shuffleLegacyUnit(unitTrackId: String): VoxyResult<Unit, VoxyError>
}

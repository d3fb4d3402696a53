/*
 * Contract that fetches Features, returning only success or a VoxyError, and exposes them as a
 * nullable flow.
 */
package com.fennotra.news.domain.entry

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.model.Features
import kotlinx.coroutines.flow.Flow

interface FeaturesRepository {
    fun getFeatures(): Flow<Features?>
    suspend fun fetchFeatures(): VoxyResult<Unit, VoxyError>
}

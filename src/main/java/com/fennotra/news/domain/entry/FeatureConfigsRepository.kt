/*
 * Contract that fetches feature configs into the repository and exposes them as a flow of strings.
 */
package com.fennotra.news.domain.entry

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface FeatureConfigsRepository {
    fun getFeatureConfigs(): Flow<List<String>>
    suspend fun fetchFeatureConfigs(): VoxyResult<Unit, VoxyError>
}

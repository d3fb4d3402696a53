/*
 * Loads the feature flags from FeaturesApi and republishes them through a replaying shared flow.
 * Callers must run fetchFeatures for getFeatures to emit. Later collectors get the most recent
 * Features. A failed fetch is turned into a result value and leaves the last emitted flags in
 * place.
 */
package com.fennotra.news.datalayer.entry

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.entry.FeaturesRepository
import com.fennotra.news.model.Features
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.CancellationException

internal class FeaturesRepositoryImpl(private val featuresApi: FeaturesApi) : FeaturesRepository {
    /**
     * With replay 1, only the newest Features is held, and it is replayed to each new collector.
     */
    private val _features: MutableSharedFlow<Features> = MutableSharedFlow(
        replay = 1
    )
    override fun getFeatures(): Flow<Features?> =
        _features

    /**
     * CancellationException is rethrown to keep coroutine cancellation working. Other failures are
     * wrapped in UnknownError.
     */
    override suspend fun fetchFeatures(): VoxyResult<Unit, VoxyError> = try {
        val features: Features = featuresApi.getFeatures()
        _features.emit(features)
        VoxyResult.success(Unit)
    } catch (requestCancellationException: CancellationException) {
        throw requestCancellationException
    } catch (exception: Exception) {
        VoxyResult.failure(VoxyError.UnknownError(exception))
    }
}

/*
 * Fetches the feature configurations, flattens every feature set from every result into one list
 * of slugs, and publishes it through a replaying shared flow. Callers run fetchFeatureConfigs and
 * collect getFeatureConfigs for the latest list.
 */
package com.fennotra.news.datalayer.entry

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.entry.FeatureConfigsRepository
import com.fennotra.news.model.FeatureSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.CancellationException

internal class FeatureConfigsRepositoryImpl(private val featuresApi: FeaturesApi) :
    FeatureConfigsRepository {
    /**
     * With replay 1, a new collector gets the last list at once. Before the first successful fetch
     * it just waits.
     */
    private val _featureConfigs: MutableSharedFlow<List<String>> = MutableSharedFlow(
        replay = 1
    )
    override fun getFeatureConfigs(): Flow<List<String>> =
        _featureConfigs

    /**
     * Cancellation is rethrown so the coroutine still stops. Any other exception becomes
     * UnknownError, and the last emitted list stays as it was.
     */
    override suspend fun fetchFeatureConfigs(): VoxyResult<Unit, VoxyError> = try {
        val featureSets: List<FeatureSet> =
            featuresApi.getFeatureConfigurations().results
                .map { featureConfig -> featureConfig.features }
                .flatten()
        val slugs: List<String> = featureSets.map { set -> set.slug }
        _featureConfigs.emit(slugs)
        VoxyResult.success(Unit)
    } catch (requestCancellationException: CancellationException) {
        throw requestCancellationException
    } catch (exception: Exception) {
        VoxyResult.failure(VoxyError.UnknownError(exception))
    }
}

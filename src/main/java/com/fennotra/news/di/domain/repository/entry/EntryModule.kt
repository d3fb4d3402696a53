/*
 * Registers the entry feature services as Koin singletons: two repositories over the same
 * featuresApi from VoxyApiProvider, and an evaluator for deeplink feature access.
 */
package com.fennotra.news.di.domain.repository.entry

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.entry.DeeplinkResultFeatureAccessEvaluatorImpl
import com.fennotra.news.datalayer.entry.FeatureConfigsRepositoryImpl
import com.fennotra.news.datalayer.entry.FeaturesRepositoryImpl
import com.fennotra.news.domain.entry.DeeplinkResultFeatureAccessEvaluator
import com.fennotra.news.domain.entry.FeatureConfigsRepository
import com.fennotra.news.domain.entry.FeaturesRepository
import org.koin.dsl.module

val entryModule = module {
    single<FeaturesRepository> {
        FeaturesRepositoryImpl(get<VoxyApiProvider>().featuresApi)
    }
    single<FeatureConfigsRepository> {
        FeatureConfigsRepositoryImpl(featuresApi = get<VoxyApiProvider>().featuresApi)
    }
    // Its cache and user managers are resolved by type from the container, so both must be
    // registered in the same Koin setup before first lookup.
    single<DeeplinkResultFeatureAccessEvaluator> {
        DeeplinkResultFeatureAccessEvaluatorImpl(
            cacheManager = get(),
            userManager = get()
        )
    }
}

/*
 * Binds the smart-unit repository interfaces to their data-layer implementations in Koin; each is
 * built once on first request and then reused.
 */
package com.fennotra.news.di.domain.repository.catalog

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.catalog.smartUnits.UnitRepositoryImpl
import com.fennotra.news.datalayer.catalog.smartUnits.preview.UnitLessonsRepositoryImpl
import com.fennotra.news.domain.catalog.smartUnits.UnitLessonsRepository
import com.fennotra.news.domain.catalog.smartUnits.UnitRepository
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val smartUnitsModule = module {
    single<UnitRepository> {
        // Only the provider's smartUnitsApi is passed on, not the whole provider.
        UnitRepositoryImpl(get<CacheManager>(), get<VoxyApiProvider>().smartUnitsApi)
    }
    single<UnitLessonsRepository> {
        UnitLessonsRepositoryImpl()
    }
}

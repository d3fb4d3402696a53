/*
 * Binds the four learner-home repository interfaces to their implementations in Koin. Each one is
 * built on first request from UserManager and the API clients that VoxyApiProvider holds. Active
 * units and recommended lessons also take the CacheManager. Active units is the only one that uses
 * three clients (voxy, smart courses and academy); the other three need only the voxy client.
 * Nothing here fixes an order of creation: each single is resolved on its own when a screen first
 * injects it.
 */
package com.fennotra.news.di.domain.repository.learnerHome

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.learnerHome.activeUnits.ActiveUnitsRepositoryImpl
import com.fennotra.news.datalayer.learnerHome.monthlyProgress.MonthlyProgressRepositoryImpl
import com.fennotra.news.datalayer.learnerHome.recommendedLessons.RecommendedLessonsRepositoryImpl
import com.fennotra.news.datalayer.learnerHome.sharedLessons.SharedLessonsRepositoryImpl
import com.fennotra.news.domain.learnerHome.SharedLessonsRepository
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnitsRepository
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgressRepository
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLessonsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import org.koin.dsl.module

/**
 * The learner home repositories. Singles, so the recommended and shared lessons they hold are
 * shared by every screen that asks for them.
 */
val learnerHomeModule = module {
    // CacheManager, UserManager and VoxyApiProvider must be declared in some loaded module. A
    // missing one fails when this single is first resolved, not when the module is loaded.
    single<ActiveUnitsRepository> {
        ActiveUnitsRepositoryImpl(
            cacheManager = get<CacheManager>(),
            userManager = get<UserManager>(),
            voxyApi = get<VoxyApiProvider>().voxyApi,
            smartCoursesApi = get<VoxyApiProvider>().smartCoursesApi,
            academyApi = get<VoxyApiProvider>().academyApi
        )
    }
    single<MonthlyProgressRepository> {
        MonthlyProgressRepositoryImpl(
            userManager = get<UserManager>(),
            voxyApi = get<VoxyApiProvider>().voxyApi
        )
    }
    single<RecommendedLessonsRepository> {
        RecommendedLessonsRepositoryImpl(
            cacheManager = get<CacheManager>(),
            userManager = get<UserManager>(),
            voxyApi = get<VoxyApiProvider>().voxyApi
        )
    }
    single<SharedLessonsRepository> {
        SharedLessonsRepositoryImpl(
            userManager = get<UserManager>(),
            voxyApi = get<VoxyApiProvider>().voxyApi
        )
    }
}

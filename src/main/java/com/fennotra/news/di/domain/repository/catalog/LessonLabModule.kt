/*
 * Binds the lesson lab repositories in Koin: the lesson list reads the lesson lab API, the lesson
 * repository combines four APIs with the cache manager and translations, and the lesson activities
 * repository takes no dependencies.
 */
package com.fennotra.news.di.domain.repository.catalog

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.catalog.lessonLab.list.LessonListRepositoryImpl
import com.fennotra.news.datalayer.catalog.lessonLab.preview.LessonActivitiesRepositoryImpl
import com.fennotra.news.datalayer.catalog.lessonLab.preview.LessonRepositoryImpl
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabListRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonActivitiesRepository
import org.koin.dsl.module

val lessonLabModule = module {

    single<LessonLabListRepository> {
        LessonListRepositoryImpl(
            lessonLabApi = get<VoxyApiProvider>().lessonLabApi
        )
    }

    single<LessonLabRepository> {
        // The untyped get() calls resolve by constructor parameter type, so a cache manager and a
        // translations repository must be defined in some loaded module, or the first resolution
        // fails.
        LessonRepositoryImpl(
            cacheManager = get(),
            activityLabApi = get<VoxyApiProvider>().activityLabApi,
            activitiesApi = get<VoxyApiProvider>().activitiesApi,
            lessonApi = get<VoxyApiProvider>().lessonLabApi,
            translationsRepository = get(),
            voxyApi = get<VoxyApiProvider>().voxyApi
        )
    }

    // Although it has no dependencies, it is still one shared instance for the whole container.
    single<LessonActivitiesRepository> { LessonActivitiesRepositoryImpl() }
}

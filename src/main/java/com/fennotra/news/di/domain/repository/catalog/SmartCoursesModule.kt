/*
 * Registers the smart courses repositories as Koin singles: the list and course repositories both
 * read the provider's smart courses API, and the course units repository takes no dependencies at
 * all.
 */
package com.fennotra.news.di.domain.repository.catalog

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.catalog.smartCourses.list.SmartCoursesListRepositoryImpl
import com.fennotra.news.datalayer.catalog.smartCourses.preview.CourseRepositoryImpl
import com.fennotra.news.datalayer.catalog.smartCourses.preview.CourseUnitsRepositoryImpl
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesListRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseUnitsRepository
import org.koin.dsl.module

val smartCoursesModule = module {
    single<SmartCoursesListRepository> {
        SmartCoursesListRepositoryImpl(
            smartCoursesApi = get<VoxyApiProvider>().smartCoursesApi
        )
    }

    single<CourseRepository> {
        // Unlike the list repository, the course repository also gets the cache manager, resolved
        // by its parameter type.
        CourseRepositoryImpl(
            cacheManager = get(),
            smartCoursesApi = get<VoxyApiProvider>().smartCoursesApi
        )
    }

    single<CourseUnitsRepository> {
        // Created on first request and reused afterwards, like every single in this module.
        CourseUnitsRepositoryImpl()
    }
}

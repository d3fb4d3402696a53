/*
 * Registers Koin factories for the smart course screens, laid out like the lesson lab module. List
 * and filter share SmartCoursesListRepository, while preview and results take a request object
 * supplied by the caller. These preview and results classes share simple names with the lesson lab
 * ones but sit in other packages, so Koin treats them as distinct types.
 */
package com.fennotra.news.di.presentation.catalog

import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesListRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseUnitsRepository
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsRequestData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.catalog.v1.smartCourses.SmartCoursesListViewModel
import com.fennotra.news.view.catalog.v1.smartCourses.filter.SmartCoursesFilterViewModel
import com.fennotra.news.view.smartCourses.preview.PreviewViewModel
import com.fennotra.news.view.smartCourses.results.ResultsViewModel
import org.koin.dsl.module

val smartCoursesModule = module {
    factory {
        // Unlike its lesson lab counterpart, this list view model also receives the cache manager.
        SmartCoursesListViewModel(get<SmartCoursesListRepository>(), get<CacheManager>())
    }
    factory {
        SmartCoursesFilterViewModel(get<SmartCoursesListRepository>())
    }


    // The constructor order differs from the lesson lab preview: the repositories come before the
    // cache manager.
    factory { (data: CourseRequestData) ->
        PreviewViewModel(
            data,
            get<CourseRepository>(),
            get<CourseUnitsRepository>(),
            get<CacheManager>(),
            get<AnalyticsReporter>()
        )
    }
    factory { (data: CourseResultsRequestData) ->
        ResultsViewModel(
            data,
            get<CourseRepository>()
        )
    }
}

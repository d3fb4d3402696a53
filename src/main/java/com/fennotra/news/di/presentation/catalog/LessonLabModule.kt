/*
 * Registers Koin factories for the lesson lab screens. The list and filter view models share
 * LessonLabListRepository. The preview, results and content overview view models each take a
 * request object that the caller must supply as an injection parameter. Every request builds a new
 * instance.
 */
package com.fennotra.news.di.presentation.catalog

import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabListRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonActivitiesRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.catalog.v1.lessonLab.LessonLabListViewModel
import com.fennotra.news.view.catalog.v1.lessonLab.filter.LessonLabFilterViewModel
import com.fennotra.news.view.lessonLab.contentOverview.ContentOverviewViewModel
import com.fennotra.news.view.lessonLab.preview.PreviewViewModel
import com.fennotra.news.view.lessonLab.results.ResultsViewModel
import org.koin.dsl.module

val lessonLabModule = module {
    factory {
        LessonLabListViewModel(get<LessonLabListRepository>())
    }
    factory {
        LessonLabFilterViewModel(get<LessonLabListRepository>())
    }


    // The data value is taken from the parameters passed at the injection site, so resolving this
    // without parametersOf fails. Preview also needs the cache manager and analytics reporter on
    // top of its two repositories.
    factory { (data: LessonRequestData) ->
        PreviewViewModel(
            data,
            get<CacheManager>(),
            get<LessonLabRepository>(),
            get<LessonActivitiesRepository>(),
            get<AnalyticsReporter>()
        )
    }
    // Results and content overview are built the same way, both reading from LessonLabRepository
    // and differing only in their request type.
    factory { (data: LessonResultsRequestData) ->
        ResultsViewModel(
            data,
            get<LessonLabRepository>()
        )
    }
    factory { (data: ContentOverviewRequestData) ->
        ContentOverviewViewModel(
            data,
            get<LessonLabRepository>()
        )
    }
}

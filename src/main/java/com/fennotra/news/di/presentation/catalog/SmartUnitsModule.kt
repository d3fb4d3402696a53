/*
 * Registers the Koin view model factories for the smart unit preview and results screens and for
 * achievement test results. Each view model is built from a request object that the caller passes
 * as a parameter, plus repositories and the cache manager resolved from the container.
 */
package com.fennotra.news.di.presentation.catalog

import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.domain.catalog.smartUnits.UnitLessonsRepository
import com.fennotra.news.domain.catalog.smartUnits.UnitRepository
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsRequestData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.lessonLab.achievementTestResults.AchievementTestResultsViewModel
import com.fennotra.news.view.smartUnits.preview.PreviewViewModel
import com.fennotra.news.view.smartUnits.results.ResultsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val smartUnitsModule = module {
    // The destructured lambda means the caller must pass a UnitRequestData through parametersOf
    // when requesting this view model. Koin fails the resolution if that parameter is missing or
    // of another type.
    viewModel { (data: UnitRequestData) ->
        PreviewViewModel(
            unitRequestData = data,
            unitRepository = get<UnitRepository>(),
            unitLessonsRepository = get<UnitLessonsRepository>(),
            cacheManager = get<CacheManager>(),
        )
    }

    viewModel { (data: UnitResultsRequestData) ->
        ResultsViewModel(
            requestData = data,
            unitRepository = get<UnitRepository>()
        )
    }

    viewModel { (data: LessonResultsRequestData) ->
        AchievementTestResultsViewModel(
            requestData = data,
            unitRepository = get<UnitRepository>()
        )
    }
}

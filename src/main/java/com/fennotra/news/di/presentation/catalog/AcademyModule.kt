/*
 * Registers Koin factories for the academy units list and level filter view models, both backed by
 * AcademyUnitsRepository.
 */
package com.fennotra.news.di.presentation.catalog

import com.fennotra.news.domain.catalog.academy.AcademyUnitsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.view.catalog.v1.academy.AcademyUnitsListViewModel
import com.fennotra.news.view.catalog.v1.academy.filter.FilterAcademyByLevelViewModel
import org.koin.dsl.module

val academyModule = module {
    // factory yields a fresh view model on every request, so no state is shared between
    // injections.
    factory {
        AcademyUnitsListViewModel(
            cacheManager = get<CacheManager>(),
            academyUnitsRepository = get<AcademyUnitsRepository>()
        )
    }

    factory {
        FilterAcademyByLevelViewModel(
            academyUnitsRepository = get<AcademyUnitsRepository>(),
            userManager = get<UserManager>()
        )
    }
}

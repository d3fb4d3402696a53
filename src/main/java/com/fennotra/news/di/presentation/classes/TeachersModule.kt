package com.fennotra.news.di.presentation.classes

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.teachers.AllTeachersViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.FilterAvailabilityViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.FilterFlexibleViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterSpecificDateViewModel
import org.koin.dsl.module

val teachersModule = module {
    factory {
        AllTeachersViewModel(
            cacheManager = get(),
            teachersRepo = get()
        )
    }
    factory {
        FilterAvailabilityViewModel(
            filterRepo = get()
        )
    }
    // Every get() here must resolve from a loaded module, or creation fails at runtime.
    factory {
        FilterSpecificDateViewModel(
            dateUtils = get(),
            filterRepo = get(),
            daypartsRepo = get(),
            lessonsRepo = get(),
        )
    }
    factory {
        FilterFlexibleViewModel(
            oUserLanguage = get<CacheManager>().user.language,
            filterRepo = get(),
            daypartsRepo = get(),
            lessonsRepo = get()
        )
    }
}

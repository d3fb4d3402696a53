/*
 * Registers parameterless Koin factories for the teacher list and the availability filter view
 * models, so each request builds a new instance. All four get the teachers repository from the
 * container. The two filter screens, specific-date and flexible, also get the day-parts and
 * lesson-durations repositories.
 */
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
            teachersRepository = get()
        )
    }
    factory {
        FilterAvailabilityViewModel(
            teachersRepository = get()
        )
    }
    // The specific-date filter gets a date manager and no locale, unlike the flexible filter
    // below.
    factory {
        FilterSpecificDateViewModel(
            dateManager = get(),
            teachersRepository = get(),
            dayPartsRepository = get(),
            lessonsDurationsRepository = get(),
        )
    }
    // The locale is taken from the cached user's language at the moment this factory runs.
    factory {
        FilterFlexibleViewModel(
            locale = get<CacheManager>().user.language,
            teachersRepository = get(),
            dayPartsRepository = get(),
            lessonsDurationsRepository = get()
        )
    }
}

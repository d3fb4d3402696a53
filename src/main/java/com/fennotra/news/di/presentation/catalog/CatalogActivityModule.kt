/*
 * Registers Koin factories for the catalog activity and courses filter view models, so each
 * injection builds a fresh instance.
 */
package com.fennotra.news.di.presentation.catalog

import com.fennotra.news.view.catalog.CatalogActivityViewModel
import com.fennotra.news.view.catalog.coursesFilters.CoursesFiltersViewModel
import org.koin.dsl.module

val catalogActivityModule = module {
    factory { CatalogActivityViewModel(get(), get()) }

    factory { CoursesFiltersViewModel(get()) }
}

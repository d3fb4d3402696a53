/*
 * Registers the lesson-duration and day-part repositories in Koin as singletons; neither
 * implementation is given any dependency from the container, so both are built with no arguments.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.datalayer.classes.DayPartsRepositoryImpl
import com.fennotra.news.datalayer.classes.LessonsDurationsRepositoryImpl
import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import org.koin.dsl.module

val classesModule = module {
    single<LessonsDurationsRepository> {
        LessonsDurationsRepositoryImpl()
    }

    single<DayPartsRepository> {
        DayPartsRepositoryImpl()
    }
}

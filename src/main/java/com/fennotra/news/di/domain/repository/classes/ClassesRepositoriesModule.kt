/*
 * Groups the class-related Koin modules into one list for loading together.
 */
package com.fennotra.news.di.domain.repository.classes

val classesRepositoriesModule = listOf(
    teachersModule,
    myClassesModule,
    bookingClassModule,
    cancellationClassModule,
    classesModule
)

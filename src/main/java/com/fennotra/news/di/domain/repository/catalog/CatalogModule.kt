/*
 * Collects the five catalog Koin modules into one list so they can be loaded together.
 */
package com.fennotra.news.di.domain.repository.catalog

val catalogModule = listOf(
    academyModule,
    smartCoursesModule,
    smartUnitsModule,
    lessonLabModule,
    activityLabModule
)

/*
 * Groups the catalog Koin modules into one list so they can be loaded together.
 */
package com.fennotra.news.di.presentation.catalog

val catalogModule = listOf(
    academyModule,

    smartCoursesModule,

    smartUnitsModule,

    lessonLabModule,
    activityLabModule,

    catalogActivityModule,

    legacyLessonModule
)

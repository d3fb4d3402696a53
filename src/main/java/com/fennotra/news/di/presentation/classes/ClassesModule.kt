/*
 * Groups the five class-related Koin modules so they can be loaded as one list.
 */
package com.fennotra.news.di.presentation.classes

import org.koin.core.module.Module

val classesModule: List<Module> = listOf(
    teachersModule,
    bookingClassModule,
    myClassesModule,
    cancellationClassModule,
    privateClassesModule
)

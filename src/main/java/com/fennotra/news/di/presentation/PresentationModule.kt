/*
 * Gathers the presentation-layer Koin modules into one list for loading.
 */
package com.fennotra.news.di.presentation

import com.fennotra.news.di.presentation.audio.audioModule
import com.fennotra.news.di.presentation.catalog.catalogModule
import com.fennotra.news.di.presentation.classes.classesModule
import com.fennotra.news.di.presentation.entry.entryModule
import com.fennotra.news.di.presentation.learnerHome.learnerHomeModule

/**
 * The spread operator flattens each module list, so the result holds modules rather than nested
 * lists.
 */
val presentationModule = listOf(
    *classesModule.toTypedArray(),

    *catalogModule.toTypedArray(),

    *entryModule.toTypedArray(),

    learnerHomeModule,

    audioModule
)

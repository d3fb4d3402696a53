/*
 * Registers a factory for the memory game view model, which takes no dependencies.
 */
package com.fennotra.news.di.presentation.catalog

import com.fennotra.news.view.legacyActivities.memoryGame.MemoryGameViewModel
import org.koin.dsl.module

val legacyLessonModule = module {
    factory { MemoryGameViewModel() }
}

/*
 * Collects the easter-egg and splash Koin modules into a single list.
 */
package com.fennotra.news.di.presentation.entry

val entryModule = listOf(
    easterEggModule,
    splashModule,
)

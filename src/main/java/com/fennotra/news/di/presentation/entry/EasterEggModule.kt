/*
 * Registers a Koin view-model factory for EasterEggViewModel, whose four constructor arguments are
 * each resolved by type from the Koin graph.
 */
package com.fennotra.news.di.presentation.entry

import com.fennotra.news.view.easterEgg.EasterEggViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val easterEggModule = module {
    viewModel {
        EasterEggViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
}

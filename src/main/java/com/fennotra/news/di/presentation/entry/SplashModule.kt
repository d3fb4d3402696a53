/*
 * Registers a Koin view-model factory for SplashViewModel, whose six constructor arguments are
 * each resolved by type from the Koin graph.
 */
package com.fennotra.news.di.presentation.entry

import com.fennotra.news.view.splash.SplashViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val splashModule = module {
    viewModel {
        SplashViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

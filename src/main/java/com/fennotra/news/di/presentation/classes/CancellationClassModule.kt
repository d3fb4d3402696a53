/*
 * Registers Koin factories for the two view models of the class cancellation flow. Both work from
 * a CancellationDataRepository resolved from the container.
 */
package com.fennotra.news.di.presentation.classes

import androidx.lifecycle.SavedStateHandle
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.cancellationClassFlow.cancelClass.CancelClassViewModel
import com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult.CancellationResultViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val cancellationClassModule = module {
    viewModel {
        CancelClassViewModel(
            savedStateHandle = get<SavedStateHandle>(),
            get<CacheManager>(),
            cancellationDataRepository = get<CancellationDataRepository>()
        )
    }

    viewModel {
        // The language is read from the cached user once, when this view model is built, so a
        // later change to it does not reach this instance.
        CancellationResultViewModel(
            locale = get<CacheManager>().user.language,
            cancellationDataRepository = get<CancellationDataRepository>()
        )
    }
}

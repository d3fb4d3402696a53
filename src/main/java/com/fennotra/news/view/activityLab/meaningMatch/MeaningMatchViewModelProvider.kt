/*
 * Resolves MeaningMatchViewModel through Koin when invoked, storing it in the ViewModelStore of
 * whichever owner ownerProducer returns, so that owner sets the view model's lifetime and who
 * shares it.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class MeaningMatchViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MeaningMatchViewModel {

    override fun invoke(): MeaningMatchViewModel {
        val owner = ownerProducer()

        // Creation extras fall back to the fragment's defaults when no extras producer is given;
        // the Koin scope always comes from the fragment, not the owner.
        return resolveViewModel(
            MeaningMatchViewModel::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}

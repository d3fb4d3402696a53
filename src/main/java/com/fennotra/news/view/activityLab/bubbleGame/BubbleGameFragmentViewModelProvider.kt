/*
 * Resolves a BubbleGameViewModel through Koin, storing it in the view-model store of whatever
 * owner ownerProducer returns, so that store decides instance reuse.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class BubbleGameFragmentViewModelProvider(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BubbleGameViewModel {
    override fun invoke(): BubbleGameViewModel {
        // The owner is fetched on each call, so the store may belong to an owner other than this
        // fragment.
        val vmStore = ownerProducer().viewModelStore
        // Supplied extras take precedence, and the fragment's default creation extras are used
        // only when extrasProducer is null.
        val defaultArgs = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        // The Koin scope always comes from this fragment, whichever owner supplies the store.
        val scope = thisViewModel.getKoinScope()
        return resolveViewModel(
            BubbleGameViewModel::class,
            vmStore,
            extras = defaultArgs,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}

/*
 * Resolves the preview screen's PreviewViewModel through Koin, from the view model store of
 * whichever owner ownerProducer returns, and uses the fragment's Koin scope.
 */
package com.fennotra.news.view.smartUnits.preview

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class PreviewFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val owner = ownerProducer.invoke()
        val store: ViewModelStore = owner.viewModelStore
        var extras = extrasProducer?.invoke()
        // When no extras producer is given, or the producer returns null, the fragment's default
        // creation extras are used instead.
        if (extras == null) extras = fragment.defaultViewModelCreationExtras
        // The qualifier and the parameters lambda are passed on unchanged, and the parameters
        // lambda is not invoked here.
        return resolveViewModel(
            vmClass = PreviewViewModel::class,
            viewModelStore = store,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}

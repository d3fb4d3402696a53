/*
 * Lazily produces the PreviewViewModel by letting Koin resolve it from the store of the supplied
 * owner, using the fragment's Koin scope and the optional qualifier and parameters.
 */
package com.fennotra.news.view.lessonLab.preview

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class PreviewViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PreviewViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): PreviewViewModel {
        // The owner is produced on each call, so the store comes from whichever owner the producer
        // returns at that moment.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Uses the caller's extras when an extras producer is given, otherwise the fragment's
        // default creation extras.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val scope = fragment.getKoinScope()

        return resolveViewModel(
            PreviewViewModel::class,
            store,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}

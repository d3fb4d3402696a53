/*
 * Resolves a SwipeViewModel through Koin whenever it is invoked. It takes the ViewModelStore from
 * whatever owner ownerProducer returns, picks creation extras, and uses the fragment's Koin scope.
 * The owner can differ from the fragment itself, which decides which store holds the instance.
 */
package com.fennotra.news.view.activityLab.swipe

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class SwipeFragmentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val store = ownerProducer().viewModelStore
        // The fragment's default creation extras are used only when no extrasProducer was given.
        val extra =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // The qualifier and parameters pass to Koin unchanged and select and build the
        // SwipeViewModel definition.
        return resolveViewModel(
            SwipeViewModel::class,
            store,
            extras = extra,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}

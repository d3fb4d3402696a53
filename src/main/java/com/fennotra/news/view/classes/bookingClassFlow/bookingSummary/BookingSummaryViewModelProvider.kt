/*
 * Resolves BookingSummaryViewModel through Koin, using the fragment's Koin scope and the view
 * model store of the supplied owner. When no extras producer is given, creation extras fall back
 * to the fragment's defaults.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class  BookingSummaryViewModelProvider (
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: ()-> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    
    override fun invoke(): ViewModel {
        // Owner and extras are produced on each invoke, not at construction, so they reflect the
        // fragment's state at resolution time.
        val viewModelStoreOwner = ownerProducer()
        val viewModelStore = viewModelStoreOwner.viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            BookingSummaryViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}

/*
 * Supplies a BookingResultViewModel on demand by having Koin resolve it in the ViewModelStore of
 * an owner produced at call time.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class BookingResultViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> BookingResultViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): BookingResultViewModel {

        // Owner and extras are produced on each call rather than at construction. Without an
        // extras producer, the fragment's default creation extras are used. The null key leaves
        // Koin to derive one. Resolution uses the fragment's own Koin scope.
        return resolveViewModel(BookingResultViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters)
    }
}

/*
 * Resolves a BookingClassViewModel through Koin each time it is invoked, so it can serve as a
 * factory lambda. The fragment supplies the Koin scope and the fallback extras, and ownerProducer
 * chooses the store at call time.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class BookingClassViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BookingClassViewModel {
    /**
     * A null key leaves the choice of store key to Koin, so repeat calls on one store reuse the
     * instance already stored there.
     */
    override operator fun invoke() = resolveViewModel(
        BookingClassViewModel::class,
        ownerProducer().viewModelStore,
        null,
        // Falls back to the fragment's default extras when no producer is given
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}

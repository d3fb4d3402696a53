/*
 * Supplies a MyClassDetailsViewModel from Koin on each call. It resolves the view model in the
 * ViewModelStore of the owner that ownerProducer returns, using the given qualifier, the
 * fragment's Koin scope and any parameters.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MyClassDetailsViewModel {
    override fun invoke(): MyClassDetailsViewModel = resolveViewModel(
        MyClassDetailsViewModel::class,
        ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}

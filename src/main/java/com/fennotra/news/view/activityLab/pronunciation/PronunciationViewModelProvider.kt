/*
 * Resolves a PronunciationViewModel through Koin each time it is invoked. It obtains the store
 * owner from ownerProducer and picks the creation extras. It then passes the store, the extras,
 * the qualifier, the fragment's Koin scope and the parameters to resolveViewModel.
 */
package com.fennotra.news.view.activityLab.pronunciation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class PronunciationViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
  public override operator fun invoke(): ViewModel {
    // The owner is fetched anew on every call, so the view model is resolved in whichever store
    // the producer returns at that moment.
    val owner = ownerProducer()
    val store = owner.viewModelStore
    // Fall back to the fragment's default extras when no producer is given or it yields null
    val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    val koinScope = fragment.getKoinScope()
    return resolveViewModel(PronunciationViewModel::class, store, null, creationExtras, qualifier,
        koinScope, parameters)
  }
}

/*
 * Resolves the preview screen's PreviewViewModel through Koin each time it is invoked. It takes
 * the ViewModelStore from the supplied owner and uses the custom creation extras when given,
 * otherwise the fragment's defaults. It then resolves within the fragment's Koin scope using the
 * given qualifier and parameters.
 */
package com.fennotra.news.view.smartCourses.preview

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class PreviewViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PreviewViewModel {

    @OptIn(KoinInternalApi::class)

    override fun invoke(): PreviewViewModel {
        // ownerProducer runs on every call, so the owner it returns, such as one from a
        // FragmentOwnerProducer, decides which store holds the ViewModel and how long it lives.
        val viewModelStore = ownerProducer.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            PreviewViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}

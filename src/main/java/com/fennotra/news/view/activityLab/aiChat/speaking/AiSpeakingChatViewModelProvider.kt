/*
 * Serves as a factory function for the speaking chat view model, so a caller such as a lazy
 * delegate can invoke it to get the instance. Each invoke looks up the view model in the store of
 * the owner that ownerProducer returns, and creates it through Koin if it is not there yet.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves [AiSpeakingChatViewModel] from the fragment's Koin scope.
 */
internal class AiSpeakingChatViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    /**
     * The opt-in is needed because resolveViewModel is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // Extras given by the caller take precedence over the fragment's default creation extras.
        // Dependencies are resolved from the fragment's Koin scope, so they must be reachable from
        // that scope.
        return resolveViewModel(
            AiSpeakingChatViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}

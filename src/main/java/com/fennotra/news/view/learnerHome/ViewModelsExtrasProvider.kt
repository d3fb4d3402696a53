/*
 * Supplies CreationExtras for view-model creation, preferring the caller's producer and otherwise
 * falling back to the owner's defaults.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null result returns early, so the lazy owner is initialized only when the fallback
        // is needed.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        val hasDefaultFactory = owner as? HasDefaultViewModelProviderFactory
        // Owners lacking a default factory yield CreationExtras.Empty.
        return hasDefaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

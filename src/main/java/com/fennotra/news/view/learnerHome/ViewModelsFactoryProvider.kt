/*
 * Chooses the ViewModelProvider.Factory: the lazily resolved owner's default factory when the
 * owner offers one, otherwise the fragment's.
 */
package com.fennotra.news.view.learnerHome

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val hasDefaultFactory = owner as? HasDefaultViewModelProviderFactory
        val ownerFactory = hasDefaultFactory?.defaultViewModelProviderFactory
        // The fragment's default factory covers owners that do not implement
        // HasDefaultViewModelProviderFactory.
        return ownerFactory ?: fragment.defaultViewModelProviderFactory
    }
}

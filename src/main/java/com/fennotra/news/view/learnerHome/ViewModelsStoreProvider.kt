/*
 * Returns the view-model store of the lazily resolved owner, forcing that owner's initialization
 * on first invocation.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

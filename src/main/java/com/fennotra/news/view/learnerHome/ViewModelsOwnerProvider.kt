/*
 * Turns an untyped owner producer into a ViewModelStoreOwner supplier; a non-owner result throws
 * ClassCastException when invoked.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

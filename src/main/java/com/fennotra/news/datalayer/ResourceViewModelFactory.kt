/*
 * Whatever modelClass is asked for, create returns a ResourceViewModel for the stored id, cast
 * unchecked to T.
 */
package com.fennotra.news.datalayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the ResourceViewModel of one cached resource. */
class ResourceViewModelFactory(private val id: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ResourceViewModel(id) as T
}

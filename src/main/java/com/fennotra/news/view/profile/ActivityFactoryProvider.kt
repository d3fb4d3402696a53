/*
 * Returns the host activity's default ViewModel factory at invoke time; requireActivity throws if
 * the fragment is detached.
 */
package com.fennotra.news.view.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

/*
 * Returns the host activity's ViewModelStore at invoke time; requireActivity throws if the
 * fragment is detached.
 */
package com.fennotra.news.view.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

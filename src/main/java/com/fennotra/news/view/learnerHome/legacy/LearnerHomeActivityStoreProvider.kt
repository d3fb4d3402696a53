/*
 * Yields the activity's ViewModelStore when invoked, so view models created through it live in
 * that activity's store.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class LearnerHomeActivityStoreProvider(private val activity: ComponentActivity) :
    (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

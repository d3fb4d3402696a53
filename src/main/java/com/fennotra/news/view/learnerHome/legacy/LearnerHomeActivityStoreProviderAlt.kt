/*
 * Returns the activity's ViewModelStore on each call, so view models built with it are kept in
 * that activity.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class LearnerHomeActivityStoreProviderAlt(private val activity: ComponentActivity) :
    (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

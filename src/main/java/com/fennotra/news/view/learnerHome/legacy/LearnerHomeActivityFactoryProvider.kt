/*
 * Yields the activity's default view model factory, read from the activity at each invoke rather
 * than captured at construction.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class LearnerHomeActivityFactoryProvider(private val activity: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

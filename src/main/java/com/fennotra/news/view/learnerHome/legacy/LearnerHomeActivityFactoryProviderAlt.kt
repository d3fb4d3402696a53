/*
 * Returns the activity's default view model factory each time it is invoked, read from the
 * activity at that moment.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class LearnerHomeActivityFactoryProviderAlt(private val activity: ComponentActivity) :
    (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

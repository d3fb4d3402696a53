/*
 * Supplies view model CreationExtras for the activity. It prefers the caller's producer and falls
 * back to the activity's defaults only when none was given.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class LearnerHomeActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}

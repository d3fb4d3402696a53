/*
 * Drains each emitted command batch into collector, but only while the owner's lifecycle is at
 * least RESUMED.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun Flow<LinkedList<InfoMatchViewCommand>>.observeInfoMatchCommands(
    lifecycleOwner: LifecycleOwner,
    collector: (InfoMatchViewCommand) -> Unit
) {
    // Upstream collection is cancelled below RESUMED and restarted on resume.
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach {
            drainCommands(it, collector)
        }
        .collect()
}

/*
 * Carries the view model's lists of correctly and incorrectly answered words to the view when the
 * game ends.
 */
package com.fennotra.news.view.legacyActivities.memoryGame

import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.ViewCommand

sealed class MemoryGameViewCommand : ViewCommand {
    data class FinishGame(
        val correctKeys: ArrayList<VoxyString>,
        val incorrectKeys: ArrayList<VoxyString>
    ) : MemoryGameViewCommand()
}

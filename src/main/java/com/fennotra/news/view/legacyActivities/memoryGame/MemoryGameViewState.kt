/*
 * Screen state for the memory game; shouldShowDefinition starts true, but each new round sets it
 * false while the answers are memorized.
 */
package com.fennotra.news.view.legacyActivities.memoryGame

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

data class MemoryGameViewState(
    val timeLeft: Int = 0,
    val answers: List<SelectableWithStateItem<String>> = emptyList(),
    val definition: String = "",
    val shouldShowDefinition: Boolean = true,
    val progressPercent: Int = 0
) : ViewState

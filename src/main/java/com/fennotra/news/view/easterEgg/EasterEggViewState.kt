/*
 * Immutable state for the easter egg settings screen: save-button flag, selectable endpoint and
 * log level options, and text fields.
 */
package com.fennotra.news.view.easterEgg

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * Every field has a default, so an empty constructor call gives a blank state.
 */
data class EasterEggViewState(
    val isSaveButtonEnabled: Boolean = false,
    val endpointOptions: List<SelectableItem<String>> = emptyList(),
    val logLevelOptions: List<SelectableItem<Int>> = emptyList(),
    val oktaClientId: String = "",
    val oktaDomain: String = "",
    val oktaRedirectUrl: String = "",
    val logLevelLayoutTitle: String = ""
) : ViewState

/*
 * Immutable screen state: the units shown, whether a page request is running, and whether to show
 * empty content.
 */
package com.fennotra.news.view.catalog.v1.academy

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.catalog.v1.academy.adapter.AcademyUnit

data class AcademyUnitsListViewState(
    val units: List<AcademyUnit?> = emptyList(),
    val isLoading: Boolean = false,
    val shouldShopEmptyContent: Boolean = false,
) : ViewState

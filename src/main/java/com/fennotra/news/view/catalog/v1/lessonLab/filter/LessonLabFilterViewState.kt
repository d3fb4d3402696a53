/*
 * Holds the selectable filter options for a filter screen, as three lists split by filter kind.
 */
package com.fennotra.news.view.catalog.v1.lessonLab.filter

import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * Each list defaults to empty until filled.
 */
data class LessonLabFilterViewState(
    val levels: List<SelectableItem<FilterType.Level>> = emptyList(),
    val resourceTypes: List<SelectableItem<FilterType.ResourceType>> = emptyList(),
    val statuses: List<SelectableItem<FilterType.Status>> = emptyList()
) : ViewState

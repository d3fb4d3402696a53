/*
 * Holds the selectable level and status filter choices for the smart-courses filter screen, both
 * empty by default.
 */
package com.fennotra.news.view.catalog.v1.smartCourses.filter

import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class SmartCoursesFilterViewState(
    val levels: List<SelectableItem<FilterType.Level>> = emptyList(),
    val statuses: List<SelectableItem<FilterType.Status>> = emptyList()
) : ViewState

/*
 * Immutable state for the smart-courses list screen, starting in loading with no courses.
 */
package com.fennotra.news.view.catalog.v1.smartCourses

import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourse
import com.fennotra.news.view.base.ViewState

/**
 * isLoading starts true, so the empty-list view stays hidden until the first fetch ends.
 */
data class SmartCoursesListViewState(
    val isLoading: Boolean = true,
    val shouldShowNoCoursesView: Boolean = false,
    val shouldShowSearchLayout: Boolean = false,
    val courses: List<SmartCourse> = emptyList(),
) : ViewState

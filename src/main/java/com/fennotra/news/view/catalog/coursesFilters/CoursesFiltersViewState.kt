/*
 * Courses filters state holding only a placeholder field.
 */
package com.fennotra.news.view.catalog.coursesFilters

import com.fennotra.news.view.base.ViewState

data class CoursesFiltersViewState(
    val placeholder: Int = 0
) : ViewState

/*
 * Immutable screen state holding the loading flag, the teachers to list, and whether to show the
 * missing-timezone view instead.
 */
package com.fennotra.news.view.classes.teachers

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.teachers.adapter.Teacher

data class AllTeachersViewState(
    val isLoading: Boolean = false,
    val teachers: List<Teacher> = emptyList(),
    val shouldShowNoTimeZoneView: Boolean = false
): ViewState

/*
 * Immutable screen state for the lesson lab list.
 */
package com.fennotra.news.view.catalog.v1.lessonLab

import com.fennotra.news.domain.catalog.lessonLab.list.LessonLab
import com.fennotra.news.view.base.ViewState

/**
 * The defaults start in loading, so no empty view shows before the first fetch finishes.
 */
data class LessonLabListViewState(
    val isLoading: Boolean = true,
    val shouldShowNoLessonsView: Boolean = false,
    val shouldShowSearchLayout: Boolean = false,
    val lessons: List<LessonLab> = emptyList()
) : ViewState

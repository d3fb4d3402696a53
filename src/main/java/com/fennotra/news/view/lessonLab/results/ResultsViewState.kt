/*
 * Immutable snapshot of what the results screen shows. The defaults mean "loading, no data,
 * next-lesson label" until the view model copies in fetched values. The view model sets
 * shouldShowLessonsCompleted from totalLessons rather than on its own.
 */
package com.fennotra.news.view.lessonLab.results

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.catalog.lessonLab.results.ActivityResultItemModel
import com.fennotra.news.view.base.ViewState

data class ResultsViewState(
    val isLoading: Boolean = true,
    val completedActivities: List<ActivityResultItemModel> = emptyList(),
    val lessonsCompleted: Int = 0,
    val totalLessons: Int = 0,
    val shouldShowLessonsCompleted: Boolean = false,
    @StringRes val nextButtonTextRes: Int = R.string.next_lesson,
    val breadcrumbs: List<Breadcrumb> = emptyList()
) : ViewState

/*
 * One-off commands from the lesson list screen: open a lesson preview, open filters, or show an
 * error.
 */
package com.fennotra.news.view.catalog.v1.lessonLab

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand

sealed class LessonLabListViewCommand : ViewCommand {
    data class NavigateToLessonPreview(val lessonId: String) : LessonLabListViewCommand()

    object NavigateToFilters : LessonLabListViewCommand()

    /**
     * Carries a string resource ID, which the receiver resolves to text.
     */
    data class ShowError(@StringRes val errorMessageRes: Int) : LessonLabListViewCommand()
}

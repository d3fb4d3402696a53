/*
 * One-off filter screen commands: go back, or show an error by string resource id.
 */
package com.fennotra.news.view.catalog.v1.lessonLab.filter

import com.fennotra.news.view.base.ViewCommand

sealed class LessonLabFilterViewCommand : ViewCommand {

    object NavigateBack : LessonLabFilterViewCommand()

    data class ShowError(val errorMessageRes: Int) : LessonLabFilterViewCommand()
}

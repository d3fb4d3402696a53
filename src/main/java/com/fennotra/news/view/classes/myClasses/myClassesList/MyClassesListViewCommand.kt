/*
 * Lists the one-off commands the class list screen sends to its view. They either show an error
 * from a string resource or navigate to class details, private classes or a class meeting.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode

sealed interface MyClassesListViewCommand: ViewCommand {
    data class ShowError(@StringRes val errorMessageRes: Int): MyClassesListViewCommand

    data class NavigateToClassDetails(
        val classData: MyClassData,
        val classMode: MyClassesMode
    ): MyClassesListViewCommand

    object NavigateToPrivateClasses: MyClassesListViewCommand

    /**
     * Each legacy variant carries the same data as its counterpart. Only the type differs, so the
     * handler chooses the destination by type.
     */
    object NavigateToPrivateClassesFromLegacyHome: MyClassesListViewCommand

    data class NavigateToClassMeetingFromLegacy(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ): MyClassesListViewCommand

    data class NavigateToClassMeeting(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ): MyClassesListViewCommand
}

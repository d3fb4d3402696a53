/*
 * Commands the private classes screen can be told to carry out: open the join dialog, or open a
 * meeting.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.classes.joinClassDialog.JoinClassDialogData

sealed class PrivateClassesViewCommand : ViewCommand {
    data class NavigateToJoinDialog(val joinClassDialogData: JoinClassDialogData) :
            PrivateClassesViewCommand()

    data class NavigateToMeetingActivity(val classJoinUrl: String, val classId: String, val isGroup: Boolean) :
            PrivateClassesViewCommand()

    /**
     * Same fields as NavigateToMeetingActivity; the separate type lets a handler route it
     * differently.
     */
    data class NavigateToMeetingActivityFromLegacy(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ) : PrivateClassesViewCommand()

}

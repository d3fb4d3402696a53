/*
 * Two navigation commands carry the same join URL, class id and group flag. They differ only in
 * type, so the receiver picks its destination by which one it gets.
 */
package com.fennotra.news.view.classes.joinClassDialog

import com.fennotra.news.view.base.ViewCommand

sealed class JoinClassDialogViewCommand: ViewCommand {
    data class NavigateToMeetingActivity(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ) : JoinClassDialogViewCommand()

    data class NavigateToMeetingActivityFromLegacy(
        val classJoinUrl: String,
        val classId: String,
        val isGroup: Boolean
    ) : JoinClassDialogViewCommand()
}

/*
 * Sealed set of commands an Activity Lab screen handles: an error message resource, task data to
 * initialise, leave-dialog data, and data-free objects for finishing with or without a result and
 * for opening the instructions or resource dialogs.
 */
package com.fennotra.news.view.activityLab.base

import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class ActivityLabViewCommand : ViewCommand {
    data class ShowError(val errorMessageRes: Int) : ActivityLabViewCommand()

    data class InitTask(val activityLab: ActivityLabData) : ActivityLabViewCommand()

    data class NavigateToLeaveActivityDialog(val leaveDialogData: LeaveDialogData) : ActivityLabViewCommand()

    object SetActivityResultAndFinish: ActivityLabViewCommand()

    object FinishActivity: ActivityLabViewCommand()

    object NavigateToInstructionsDialog : ActivityLabViewCommand()

    object NavigateToResourceDialog : ActivityLabViewCommand()
}

/*
 * Defines the closed set of commands for the picture hunt screen, each a ViewCommand. Because the
 * class is sealed, a when over PictureHuntViewCommand can cover every case without an else branch.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import androidx.annotation.StringRes
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.FirstStepData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class PictureHuntViewCommand : ViewCommand {
    /**
     * Objects carry no data, so a single shared instance serves each use, while the data classes
     * compare by their payload.
     */
    object FinishActivity : PictureHuntViewCommand()
    /**
     * Carries a string resource id rather than text, so the receiver has to resolve the message
     * itself.
     */
    data class ShowError(@StringRes val errorMessageRes: Int) : PictureHuntViewCommand()
    data class ShowFatalError(@StringRes val errorMessageRes: Int) : PictureHuntViewCommand()
    data class NavigateToResourceDialog(val resourceData: ResourceDialogData) : PictureHuntViewCommand()
    data class NavigateToLeaveActivityDialog(val leaveDialogData: LeaveDialogData) : PictureHuntViewCommand()
    object NavigateToInstructionsDialog : PictureHuntViewCommand()
    object SetActivityResultAndFinish : PictureHuntViewCommand()
    data class InitTask(val firstStepData: FirstStepData) : PictureHuntViewCommand()
}

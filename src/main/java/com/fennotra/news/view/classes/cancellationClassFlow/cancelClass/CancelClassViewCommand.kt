/*
 * Commands the cancel screen's view model sends: go back, show the result, or open the policy
 * dialog with the data it needs to describe this class.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import com.fennotra.news.datalayer.classes.cancellationClass.CancellationPolicyData
import com.fennotra.news.view.base.ViewCommand

sealed interface CancelClassViewCommand : ViewCommand {
    object NavigateBack : CancelClassViewCommand
    object NavigateToCancellationResult : CancelClassViewCommand
    data class NavigateToCancellationPolicyDialog(
        val cancellationPolicyData: CancellationPolicyData
    ) : CancelClassViewCommand
}

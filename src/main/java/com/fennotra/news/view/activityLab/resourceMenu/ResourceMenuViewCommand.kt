/*
 * One-shot commands the resource menu view model sends to its view: show an error by string
 * resource id, or open an activity with its request data and title.
 */
package com.fennotra.news.view.activityLab.resourceMenu

import androidx.annotation.StringRes
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.view.base.ViewCommand

sealed class ResourceMenuViewCommand : ViewCommand {
    data class ShowError(@StringRes val errorMessageRes: Int) : ResourceMenuViewCommand()
    data class NavigateToActivity(
        val requestData: ActivityLabRequestData,
        val title: String,
    ) : ResourceMenuViewCommand()
}

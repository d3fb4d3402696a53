/*
 * One-shot commands for the activity lab list screen: open a lab's resource menu by id and
 * version, or show an error from a string resource.
 */
package com.fennotra.news.view.catalog.v1.activityLab

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand

sealed class ActivityLabListViewCommand : ViewCommand {
    data class NavigateToResourceMenu(val labId: String, val version: String) :
        ActivityLabListViewCommand()

    data class ShowError(@StringRes val errorMessageRes: Int) : ActivityLabListViewCommand()
}

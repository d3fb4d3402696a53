/*
 * Commands an academy units list view can receive: show an error by string resource, open the
 * filters, or navigate to a unit URL.
 */
package com.fennotra.news.view.catalog.v1.academy

import androidx.annotation.StringRes

import com.fennotra.news.view.base.ViewCommand

sealed class AcademyUnitsListViewCommand : ViewCommand {
    data class ShowError(@param:StringRes val errorMessageRes: Int) : AcademyUnitsListViewCommand()
    object NavigateToFilters : AcademyUnitsListViewCommand()
    data class NavigateToUnit(val unitUrl: String) : AcademyUnitsListViewCommand()
}

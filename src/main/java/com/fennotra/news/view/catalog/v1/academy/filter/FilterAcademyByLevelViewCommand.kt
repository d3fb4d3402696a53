/*
 * One-off commands from the academy level filter to its view: show an error by string resource, or
 * navigate back.
 */
package com.fennotra.news.view.catalog.v1.academy.filter

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand

sealed class FilterAcademyByLevelViewCommand : ViewCommand {

    data class ShowError(@StringRes val errorMessageRes: Int) : FilterAcademyByLevelViewCommand()

    object NavigateBack : FilterAcademyByLevelViewCommand()
}

/*
 * Commands the filter view model sends to its screen: close it, or show an error given as a string
 * resource.
 */
package com.fennotra.news.view.catalog.v1.smartCourses.filter

import androidx.annotation.StringRes

import com.fennotra.news.view.base.ViewCommand

sealed class SmartCoursesFilterViewCommand : ViewCommand {

    object NavigateBack : SmartCoursesFilterViewCommand()

    data class ShowError(@StringRes val errorMessageRes: Int) : SmartCoursesFilterViewCommand()
}

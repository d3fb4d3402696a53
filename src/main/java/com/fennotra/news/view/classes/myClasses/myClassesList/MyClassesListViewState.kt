/*
 * Immutable screen state holding the shown items, a loading flag that starts true, and whether the
 * empty view shows.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem

data class MyClassesListViewState(
        val isLoading: Boolean = true,
        val classes: List<MyClassItem> = emptyList(),
        val shouldShowNoClassesView: Boolean = false
) : ViewState

/*
 * Screen state holding the class focuses on offer, each wrapped with its selection flag; the list
 * starts empty.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class ChooseClassFocusViewState(
    val availableFocuses: List<SelectableItem<ClassFocus>> = listOf()
) : ViewState

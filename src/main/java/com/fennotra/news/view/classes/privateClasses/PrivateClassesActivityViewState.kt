/*
 * Empty screen state, since a data class must declare a property.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.view.base.ViewState

data class PrivateClassesActivityViewState(
    val placeholder: Int = 0
) : ViewState

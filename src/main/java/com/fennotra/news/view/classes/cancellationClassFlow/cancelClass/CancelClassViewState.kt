/*
 * Holds the cancel-class screen's display values; the defaults stand until the view model copies
 * in the formatted time and class type.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.model.MyClassesType

data class CancelClassViewState(
    val localizedClassTime: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN,
    val hasReasonChosen: Boolean = false,
    val shouldEnableUserReason: Boolean = false,
) : ViewState

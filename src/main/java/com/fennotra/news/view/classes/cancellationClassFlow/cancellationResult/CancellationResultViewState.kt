/*
 * Holds what the cancellation result screen renders. Defaults give an empty screen with loading on
 * until the view model fills the fields.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.model.MyClassesType

data class CancellationResultViewState(
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val cancellationPolicyLink: String = "",
    val isLoading: Boolean = true,
    val startTime: String = "",
    val lessonDuration: Int = 0,
    val classType: MyClassesType = MyClassesType.UNKNOWN,
) : ViewState

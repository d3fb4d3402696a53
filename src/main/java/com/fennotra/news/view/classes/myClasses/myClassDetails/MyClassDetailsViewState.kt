/*
 * Holds the whole state of the class details screen as one immutable value: class times, teacher,
 * focus choices and the flags that show or hide its layouts. Every property has a default, so a
 * new state can be made from an earlier one with copy by naming only the fields that change.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * In the default state all text is empty, no focus choices are listed, and only the cancellation
 * policy and the reschedule-and-cancel controls are shown.
 */
data class MyClassDetailsViewState(
    @StringRes val toolbarTitleRes: Int = 0,
    val isLoading: Boolean = false,
    val classDate: String = "",
    val classStartTime: String = "",
    val classEndTime: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val language: String = "",
    val duration: String = "",
    @StringRes val classWithRes: Int = R.string.class_with,
    val cancellationPolicyLink: String = "",
    @StringRes val classFocusRes: Int = 0,
    @StringRes val newClassFocusRes: Int = 0,
    val availableClassFocuses: List<SelectableItem<ClassFocusItem>> = emptyList(),
    val shouldShowEditFocusIcon: Boolean = false,
    val shouldShowChangeFocusLayout: Boolean = false,
    val shouldShowUpcomingClassDetailsLayout: Boolean = false,
    val shouldShowJoinClassInfo: Boolean = false,
    val shouldShowCancellationPolicy: Boolean = true,
    @StringRes val cancellationPolicyRes: Int = R.string.class_details_cancellation_policy_info,
    val shouldShowRescheduleAndCancel: Boolean = true,
    val shouldShowClassChatButton: Boolean = false
) : ViewState

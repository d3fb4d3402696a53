/*
 * Wraps one Int resource for a leave dialog and is Serializable.
 */
package com.fennotra.news.domain.widget

import java.io.Serializable

data class LeaveDialogData(
    val featureToLeaveRes: Int
) : Serializable

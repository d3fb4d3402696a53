/*
 * Defines the navigation action from the results screen to the leave dialog. toLeaveDialog wraps
 * LeaveDialogData in a private NavDirections with action id R.id.to_leave_dialog. The outer class
 * cannot be instantiated, so callers use only the companion factory.
 */
package com.fennotra.news.view.smartUnits.results

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fennotra.news.R
import com.fennotra.news.domain.widget.LeaveDialogData

import java.io.Serializable

class ResultsFragmentDirections private constructor() {
  private data class ToLeaveDialog(
    val data: LeaveDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_leave_dialog

    /**
     * The Bundle is rebuilt on every access, storing the data under "data" as Parcelable before
     * Serializable. It throws UnsupportedOperationException if LeaveDialogData implements neither.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          __result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          __result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(LeaveDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }
  }

  companion object {
    fun toLeaveDialog(data: LeaveDialogData): NavDirections = ToLeaveDialog(data)
  }
}

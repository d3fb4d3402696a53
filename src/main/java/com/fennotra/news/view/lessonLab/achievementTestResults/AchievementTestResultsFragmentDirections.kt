/*
 * Builds the navigation action from the results screen to the leave dialog. toLeaveDialog wraps a
 * LeaveDialogData in a private NavDirections whose action id is R.id.to_leave_dialog. Its
 * arguments Bundle carries the data under the key "data".
 */
package com.fennotra.news.view.lessonLab.achievementTestResults

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * The private constructor means callers use only the companion factory.
 */
class AchievementTestResultsFragmentDirections private constructor() {
  private data class ToLeaveDialog(
    val data: LeaveDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_leave_dialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments, so callers never share one instance.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(LeaveDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Callers see only the NavDirections interface, not the concrete type.
     */
    fun toLeaveDialog(data: LeaveDialogData): NavDirections = ToLeaveDialog(data)
  }
}

/*
 * Builds the three navigation directions that leave the meaning-match screen: instructions with no
 * arguments, and resource and leave-activity dialogs that each carry one data object. The
 * companion functions are the only entry points, since the outer constructor and both
 * argument-carrying classes are private. Each arguments Bundle puts the data under the key "data"
 * as Parcelable or Serializable depending on its type, throwing UnsupportedOperationException when
 * it is neither.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

class MeaningMatchFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections pairs the action id with an empty argument bundle.
     */
    fun toInstructions(): NavDirections = ActionOnlyNavDirections(R.id.to_instructions)

    fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

    fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections = ToLeaveActivityDialog(data)
  }

  private data class ToResource(
    val data: ResourceDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_resource

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(ResourceDialogData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ToLeaveActivityDialog(
    val data: LeaveDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_leave_activity_dialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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
}

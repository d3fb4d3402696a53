/*
 * Builds the NavDirections for the bubble game screen's three exits: the instructions, which take
 * no arguments, and the resource and leave dialogs, which each take a non-null "data" argument.
 * The private constructor and private direction classes mean callers can reach these only through
 * the companion's factories, which return plain NavDirections. Each arguments getter builds a new
 * Bundle on every read, using the same Parcelable-then-Serializable check as the fragment args.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

class BubbleGameFragmentDirections private constructor() {
  private data class ToResource(
    val data: ResourceDialogData
  ) : NavDirections {
    /**
     * The action id is fixed for each direction class, and the argument is the only thing that
     * varies.
     */
    public override val actionId: Int = R.id.to_resource

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          // data is non-null here, so the cast needs no nullable type and the Bundle never holds
          // null under "data".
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
    public override val actionId: Int = R.id.to_leave_activity_dialog

    public override val arguments: Bundle
      get() {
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
     * ActionOnlyNavDirections supplies an empty argument Bundle, so the instructions destination
     * receives no "data".
     */
    public fun toInstructions(): NavDirections =
        ActionOnlyNavDirections(R.id.to_instructions)

    public fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

    public fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections =
        ToLeaveActivityDialog(data)
  }
}

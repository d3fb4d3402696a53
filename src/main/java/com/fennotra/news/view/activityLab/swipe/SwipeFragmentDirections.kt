/*
 * Builds the navigation actions that lead away from the swipe screen. Each companion factory wraps
 * its argument in a private NavDirections holder. The holder's actionId names the target action,
 * and its arguments getter builds a fresh Bundle on every read. The outer class has a private
 * constructor, so callers can only use the companion functions, and they receive the plain
 * NavDirections interface.
 */
package com.fennotra.news.view.activityLab.swipe

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

class SwipeFragmentDirections private constructor() {
  private data class ToInstructions(
    public val activityTitle: String
  ) : NavDirections {
    public override val actionId: Int = R.id.to_instructions

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This is the same key that SwipeInstructionsDialogFragmentArgs reads its title from.
        result.putString("activity_title", this.activityTitle)
        return result
      }
  }

  private data class ToResource(
    public val `data`: ResourceDialogData
  ) : NavDirections {
    public override val actionId: Int = R.id.to_resource

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // data is non-null here, so the cast is to a non-nullable Parcelable. Parcelable wins when
        // the type implements both interfaces. A type that implements neither throws when
        // arguments is first read, not when toResource is called.
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(ResourceDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToLeaveActivityDialog(
    public val `data`: LeaveDialogData
  ) : NavDirections {
    public override val actionId: Int = R.id.to_leave_activity_dialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Makes the same Parcelable-then-Serializable choice as ToResource, under the key "data".
        if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(LeaveDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toInstructions(activityTitle: String): NavDirections = ToInstructions(activityTitle)

    public fun toResource(`data`: ResourceDialogData): NavDirections = ToResource(data)

    public fun toLeaveActivityDialog(`data`: LeaveDialogData): NavDirections =
        ToLeaveActivityDialog(data)
  }
}

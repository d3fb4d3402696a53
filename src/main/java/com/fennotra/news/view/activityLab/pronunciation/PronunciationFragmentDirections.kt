/*
 * Builds the navigation directions that leave the pronunciation screen. There is one action
 * without arguments and two actions that carry a single data object under the "data" key. Callers
 * use only the companion functions, because the constructor and the argument-carrying types are
 * private. Each result is a NavDirections whose actionId picks the destination and whose arguments
 * bundle is rebuilt on every read.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated and serves only as a namespace
 * for the companion factories.
 */
class PronunciationFragmentDirections private constructor() {
  private data class ToResource(
    val data: ResourceDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_resource

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check looks at the declared class, so the branch taken depends only on which interface
      // ResourceDialogData implements; if it implements both, Parcelable wins.
      if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        // This is reached only when the type implements neither interface, and it throws when
        // arguments is read, not when the direction is created.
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

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      // This follows the same rule as ToResource, with the key "data" and Parcelable checked
      // before Serializable.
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
     * This uses the same destination mechanism but passes an empty argument bundle.
     */
    fun toInstructions(): NavDirections = ActionOnlyNavDirections(R.id.to_instructions)

    fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

    fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections = ToLeaveActivityDialog(data)
  }
}

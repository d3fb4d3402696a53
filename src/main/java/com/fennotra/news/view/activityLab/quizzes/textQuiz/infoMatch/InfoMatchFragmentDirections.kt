/*
 * Hands out navigation actions from the info match screen through the companion object's factory
 * methods, each returning a NavDirections that pairs an action id with a Bundle of arguments. The
 * three actions that take an argument are private data classes whose arguments getter builds a new
 * Bundle on each read, picking putParcelable or putSerializable by checking the argument's
 * declared class. The instructions action has no argument.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to get these actions.
 */
class InfoMatchFragmentDirections private constructor() {
  /**
   * Being a data class, two ToResource values with equal data compare equal.
   */
  private data class ToResource(
    val data: ResourceDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_resource

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on ResourceDialogData's class, not on the object passed in, so every value
        // takes the same branch, and Parcelable wins when a type implements both.
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          // The key "data" is the name the destination must use to read the argument back.
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // With neither interface, every read of arguments throws instead of returning a Bundle.
          throw UnsupportedOperationException(ResourceDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToWordCard(
    val keyword: ActivityLabKeyword
  ) : NavDirections {
    override val actionId: Int = R.id.to_word_card

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
          // Same rule as ToResource, but stored under the key "keyword".
          result.putParcelable("keyword", this.keyword as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
          result.putSerializable("keyword", this.keyword as Serializable)
        } else {
          throw UnsupportedOperationException(ActivityLabKeyword::class.java.name +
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
    override val arguments: Bundle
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

  public companion object {
    /**
     * ActionOnlyNavDirections carries only the id, with an empty argument Bundle.
     */
    public fun toInstructions(): NavDirections =
        ActionOnlyNavDirections(R.id.to_instructions)

    public fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

    public fun toWordCard(keyword: ActivityLabKeyword): NavDirections = ToWordCard(keyword)

    public fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections =
        ToLeaveActivityDialog(data)
  }
}

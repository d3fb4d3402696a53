/*
 * Builds the navigation directions that leave the private classes screen. The companion's
 * factories return NavDirections whose action id chooses the destination. The join dialog
 * direction also packs its data argument into a fresh Bundle each time arguments is read.
 */
package com.fennotra.news.view.classes.privateClasses

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.classes.joinClassDialog.JoinClassDialogData
import java.io.Serializable

class PrivateClassesFragmentDirections private constructor() {
  private data class ToJoinClassDialog(
    val joinClassDialogData: JoinClassDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_join_class_dialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses the declared class, not the instance. If the type implements both
        // interfaces, Parcelable wins, and both branches share one key.
        if (Parcelable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
          result.putParcelable("join_class_dialog_data", this.joinClassDialogData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JoinClassDialogData::class.java)) {
          result.putSerializable("join_class_dialog_data", this.joinClassDialogData as
              Serializable)
        } else {
          // This fails only when arguments is read, not when toJoinClassDialog builds the
          // direction.
          throw UnsupportedOperationException(JoinClassDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toJoinClassDialog(joinClassDialogData: JoinClassDialogData): NavDirections =
        ToJoinClassDialog(joinClassDialogData)

    /**
     * Carries no arguments, so the destination gets an empty bundle.
     */
    fun toFilterAvailabilityFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_filter_availability_fragment)
  }
}

/*
 * Builds the NavDirections for the three navigations leaving the preview screen, each pairing an
 * action id with an argument Bundle. The unenroll dialog action carries no arguments, while the
 * results and leave-dialog actions wrap their data in private data classes. Their arguments getter
 * builds a fresh Bundle on every read, choosing putParcelable or putSerializable by the argument's
 * declared class. The outer class cannot be instantiated, so callers go through the companion
 * factories.
 */
package com.fennotra.news.view.smartCourses.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

class PreviewFragmentDirections private constructor() {
  private data class ToResults(
    val resultsRequestData: CourseResultsRequestData,
  ) : NavDirections {
    override val actionId: Int = R.id.to_results

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The receiving side must read the same "results_request_data" key; Parcelable is chosen
        // first when the type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)) {
          result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)) {
          result.putSerializable("results_request_data", this.resultsRequestData as
              Serializable)
        } else {
          throw UnsupportedOperationException(CourseResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToLeaveDialog(
    val data: LeaveDialogData,
  ) : NavDirections {
    override val actionId: Int = R.id.to_leave_dialog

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

  companion object {
    /**
     * ActionOnlyNavDirections returns an empty argument Bundle, so the unenroll dialog receives
     * nothing from this screen.
     */
    fun toUnenrollDialog(): NavDirections = ActionOnlyNavDirections(R.id.to_unenroll_dialog)

    fun toResults(resultsRequestData: CourseResultsRequestData): NavDirections =
        ToResults(resultsRequestData)

    fun toLeaveDialog(data: LeaveDialogData): NavDirections = ToLeaveDialog(data)
  }
}

/*
 * Builds the navigation actions that leave the preview screen, each pairing an action id with one
 * argument stored in a Bundle. Callers get them only through the companion's factory functions,
 * which return private data classes typed as plain NavDirections. The navigation component then
 * reads actionId and arguments from the returned object. Each read of arguments builds a new
 * Bundle, and the branch that stores the argument depends on whether the declared argument type is
 * Parcelable or Serializable.
 */
package com.fennotra.news.view.lessonLab.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.LessonUnavailableData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated and serves only as a holder for
 * the companion factories.
 */
class PreviewFragmentDirections private constructor() {
  /**
   * This carries the same key and type as ToResults and differs only in action id, so both
   * destinations read the argument the same way.
   */
  private data class ToAchievementTestResults(
    val resultsRequestData: LessonResultsRequestData
  ) : NavDirections {
    /**
     * The action id is declared in the class body rather than the constructor, so data class
     * equality and hashing compare only the argument.
     */
    override val actionId: Int = R.id.to_achievement_test_results

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class rather than the runtime instance, so the cast
        // below holds for any subclass too. Parcelable is tested first, so a type that implements
        // both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
          result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
          result.putSerializable("results_request_data", this.resultsRequestData as Serializable)
        } else {
          // This is reached only when the argument type implements neither interface, and it
          // throws when arguments is read rather than when the direction is created.
          throw UnsupportedOperationException(LessonResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The destination has to read the argument under the key "request_data" for this action.
   */
  private data class ToContentOverview(
    val requestData: ContentOverviewRequestData
  ) : NavDirections {
    override val actionId: Int = R.id.to_content_overview

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
          result.putParcelable("request_data", this.requestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentOverviewRequestData::class.java)) {
          result.putSerializable("request_data", this.requestData as Serializable)
        } else {
          throw UnsupportedOperationException(ContentOverviewRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The key "data" is also used by ToUnavailableDialog, but each action carries a different
   * argument type.
   */
  private data class ToLeaveDialog(
    val `data`: LeaveDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_leave_dialog

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so edits to a returned Bundle never reach later
        // reads.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(LeaveDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * This is the same as ToAchievementTestResults apart from its action id.
   */
  private data class ToResults(
    val resultsRequestData: LessonResultsRequestData
  ) : NavDirections {
    override val actionId: Int = R.id.to_results

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
          result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
          result.putSerializable("results_request_data", this.resultsRequestData as Serializable)
        } else {
          throw UnsupportedOperationException(LessonResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToUnavailableDialog(
    val `data`: LessonUnavailableData
  ) : NavDirections {
    override val actionId: Int = R.id.to_unavailable_dialog

    /**
     * The same Parcelable-then-Serializable choice is made here for LessonUnavailableData.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(LessonUnavailableData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Callers see only NavDirections, so the concrete classes can change without touching call
   * sites.
   */
  companion object {
    fun toResults(resultsRequestData: LessonResultsRequestData): NavDirections =
        ToResults(resultsRequestData)

    fun toAchievementTestResults(resultsRequestData: LessonResultsRequestData): NavDirections =
        ToAchievementTestResults(resultsRequestData)

    fun toContentOverview(requestData: ContentOverviewRequestData): NavDirections =
        ToContentOverview(requestData)

    fun toUnavailableDialog(`data`: LessonUnavailableData): NavDirections =
        ToUnavailableDialog(`data`)

    /**
     * This wraps the leave-dialog data so the destination reads it under "data".
     */
    fun toLeaveDialog(`data`: LeaveDialogData): NavDirections = ToLeaveDialog(`data`)
  }
}

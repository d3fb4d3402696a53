/*
 * Builds the four navigation actions the video quiz screen can start: the instructions dialog, a
 * resource dialog, a word card and a leave dialog. Callers use only the companion factories, which
 * return NavDirections. Behind them, private data classes pair a fixed R.id action with an
 * arguments Bundle that is rebuilt each time it is read. Every argument here is non-null. Because
 * the classes are data classes, two directions with equal arguments compare equal.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated and serves only to hold the
 * companion factories.
 */
class VideoQuizFragmentDirections private constructor() {
  private data class ToInstructions(
    val hasVideoSegments: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.to_instructions

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "has_video_segments" must match the key VideoQuizInstructionsDialogFragmentArgs
        // reads, or the dialog throws because the argument is missing.
        result.putBoolean("has_video_segments", this.hasVideoSegments)
        return result
      }
  }

  private data class ToResource(
    val data: ResourceDialogData
  ) : NavDirections {
    override val actionId: Int = R.id.to_resource

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first. The cast cannot see a null because data is non-null. If the
        // type is neither Parcelable nor Serializable, the exception comes when navigation reads
        // arguments, not when the direction is created.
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

  private data class ToWordCard(
    val keyword: ActivityLabKeyword
  ) : NavDirections {
    override val actionId: Int = R.id.to_word_card

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The word card receives its value under "keyword", not "data", so the receiving side must
        // read that key.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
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

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same checks and the same "data" key as ToResource, but for a LeaveDialogData
        // value.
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
     * The flag passed here becomes has_video_segments, and the instructions dialog uses it to pick
     * between the rewind and replay icons.
     */
    fun toInstructions(hasVideoSegments: Boolean): NavDirections = ToInstructions(hasVideoSegments)

    fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

    fun toWordCard(keyword: ActivityLabKeyword): NavDirections = ToWordCard(keyword)

    fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections = ToLeaveActivityDialog(data)
  }
}

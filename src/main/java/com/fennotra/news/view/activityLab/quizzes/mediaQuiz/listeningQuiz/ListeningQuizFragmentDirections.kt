/*
 * Builds the NavDirections for the four moves out of the listening quiz: instructions, resource,
 * word card and the leave-activity dialog. The constructor and all four direction classes are
 * private, so callers reach them only through the companion factories, which return the plain
 * NavDirections type. Each direction pairs a fixed R.id action with an arguments Bundle. The key
 * names "has_audio_segments", "data" and "keyword" must match what each destination reads. Object
 * arguments use the same Parcelable-then-Serializable test as the Args classes.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

class ListeningQuizFragmentDirections private constructor() {
  private data class ToInstructions(
    val hasAudioSegments: Boolean
  ) : NavDirections {
    override public val actionId: Int = R.id.to_instructions

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The instructions dialog reads this as navArgs.hasAudioSegments and shows the rewind icon
        // when it is true and the replay icon when it is false.
        result.putBoolean("has_audio_segments", this.hasAudioSegments)
        return result
      }
  }

  private data class ToLeaveActivityDialog(
    val `data`: LeaveDialogData
  ) : NavDirections {
    override public val actionId: Int = R.id.to_leave_activity_dialog

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The data is non-null here, so the cast is to non-null Parcelable and a null value cannot
        // be stored.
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

  private data class ToResource(
    val `data`: ResourceDialogData
  ) : NavDirections {
    override public val actionId: Int = R.id.to_resource

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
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
    override public val actionId: Int = R.id.to_word_card

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the other directions, this one stores its object under "keyword" rather than
        // "data".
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

  /**
   * Each factory only wraps its argument; nothing is put into a Bundle until NavController reads
   * arguments.
   */
  public companion object {
    public fun toInstructions(hasAudioSegments: Boolean): NavDirections =
        ToInstructions(hasAudioSegments)

    public fun toResource(`data`: ResourceDialogData): NavDirections = ToResource(`data`)

    public fun toWordCard(keyword: ActivityLabKeyword): NavDirections = ToWordCard(keyword)

    public fun toLeaveActivityDialog(`data`: LeaveDialogData): NavDirections =
        ToLeaveActivityDialog(`data`)
  }
}

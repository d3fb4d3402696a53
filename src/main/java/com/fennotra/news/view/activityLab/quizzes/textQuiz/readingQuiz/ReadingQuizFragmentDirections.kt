/*
 * Defines the navigation actions available from the reading quiz screen. Each companion factory
 * returns a NavDirections whose actionId names the destination. Its arguments getter builds a new
 * Bundle on every read. toInstructions carries no arguments, and each of the other three wraps one
 * non-null value. The private data classes can be created only through the factories and compare
 * equal when their wrapped values are equal.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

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
 * The constructor is private, so callers use only the companion functions.
 */
class ReadingQuizFragmentDirections private constructor() {
    private data class ToResource(val data: ResourceDialogData) : NavDirections {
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

    private data class ToWordCard(val keyword: ActivityLabKeyword) : NavDirections {
        override val actionId: Int = R.id.to_word_card

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
                // The value is stored under "keyword" rather than "data", so the word card
                // destination must read that key.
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

    private data class ToLeaveActivityDialog(val data: LeaveDialogData) : NavDirections {
        override val actionId: Int = R.id.to_leave_activity_dialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The same reflection order as the other actions applies, so a LeaveDialogData
            // implementing both interfaces goes in as Parcelable.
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
         * ActionOnlyNavDirections is used because the instructions destination takes nothing, and
         * its arguments are an empty Bundle.
         */
        fun toInstructions(): NavDirections = ActionOnlyNavDirections(R.id.to_instructions)

        fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

        fun toWordCard(keyword: ActivityLabKeyword): NavDirections = ToWordCard(keyword)

        fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections =
                ToLeaveActivityDialog(data)
    }
}

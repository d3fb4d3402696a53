/*
 * Builds the navigation action from the results screen to the leave dialog. toLeaveDialog wraps a
 * LeaveDialogData in a private NavDirections whose actionId is R.id.to_leave_dialog. The private
 * constructor leaves the companion function as the only way to create it.
 */
package com.fennotra.news.view.smartCourses.results

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * Directions definition file.
 *
 */
class ResultsFragmentDirections private constructor() {
    private data class ToLeaveDialog(
        val data: LeaveDialogData
    ) : NavDirections {
        override val actionId: Int = R.id.to_leave_dialog

        /**
         * A new Bundle is built on each access, storing the data under "data" as Parcelable or
         * else Serializable. An unsupported type throws only when the arguments are read, not when
         * toLeaveDialog is called.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
                result.putParcelable("data", this.data as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(
                    LeaveDialogData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        fun toLeaveDialog(data: LeaveDialogData): NavDirections = ToLeaveDialog(data)
    }
}

/*
 * Builds the navigation action from the results screen to the leave dialog. The private
 * constructor leaves toLeaveDialog as the only entry point, and the returned ToLeaveDialog pairs
 * the action id with a Bundle holding the given LeaveDialogData.
 */
package com.fennotra.news.view.lessonLab.results

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

class ResultsFragmentDirections private constructor() {
    private data class ToLeaveDialog(
        val data: LeaveDialogData,
    ) : NavDirections {
        override val actionId: Int = R.id.to_leave_dialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(LeaveDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    companion object {

        fun toLeaveDialog(data: LeaveDialogData): NavDirections = ToLeaveDialog(data)
    }
}

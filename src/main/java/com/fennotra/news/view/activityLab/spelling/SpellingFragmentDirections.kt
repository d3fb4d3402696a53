/*
 * Lists the navigation actions the spelling screen can fire: a jump to its instructions that
 * carries no arguments, and an action that opens the leave dialog with LeaveDialogData packed
 * under "data". Callers build these through the companion and pass the result to the navigation
 * controller, which reads only actionId and arguments. Packing follows the Parcelable-first rule
 * on the declared class, and the getter throws if LeaveDialogData is neither Parcelable nor
 * Serializable.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.domain.widget.LeaveDialogData
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to build directions.
 */
class SpellingFragmentDirections private constructor() {
    /**
     * Private, so the only route to it is toLeaveActivityDialog, and callers see just
     * NavDirections.
     */
    private data class ToLeaveActivityDialog(
        public val data: LeaveDialogData
    ) : NavDirections {
        /**
         * Must match an action id in the navigation graph, and the receiving destination must
         * declare an argument named "data".
         */
        public override val actionId: Int = R.id.to_leave_activity_dialog

        /**
         * The Bundle is rebuilt on every access, so changes to a returned Bundle are not kept.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
                    // The cast is non-null because data is non-null here, unlike the nullable
                    // fragment argument.
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LeaveDialogData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // Thrown only when arguments is read during navigation; building the direction
                    // never fails.
                    throw UnsupportedOperationException(LeaveDialogData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object {
        /**
         * Carries no arguments, so the instructions destination must not require any.
         */
        public fun toInstructions(): NavDirections = ActionOnlyNavDirections(R.id.to_instructions)

        /**
         * Only keeps the reference to data; the Bundle is built when arguments is read.
         */
        public fun toLeaveActivityDialog(data: LeaveDialogData): NavDirections =
                ToLeaveActivityDialog(data)
    }
}

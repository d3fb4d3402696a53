/*
 * Builds the NavDirections for the two navigation actions that leave the preview screen:
 * toResults, tied to R.id.to_results, and toLeaveDialog, tied to R.id.to_leave_dialog. The outer
 * class cannot be instantiated and its action classes are private, so callers reach them only
 * through the companion factories, which return the plain NavDirections interface. Each action
 * stores its single value under a fixed key that the receiving screen must read back under the
 * same name.
 */
package com.fennotra.news.view.smartUnits.preview

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData

import java.io.Serializable

class PreviewFragmentDirections private constructor() {
    private data class ToResults(
        val resultsRequestData: UnitResultsRequestData
    ) : NavDirections {
        override val actionId: Int = R.id.to_results

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes a caller makes to a
                // returned Bundle do not carry over into later navigations.
                val result = Bundle()
                val parcelableClass = Parcelable::class.java
                val serializableClass = Serializable::class.java
                val classToCheck = UnitResultsRequestData::class.java
                // Parcelable wins over Serializable when UnitResultsRequestData implements both.
                // If it implements neither, the exception is thrown when arguments is read, not
                // when the action is created.
                when {
                    parcelableClass.isAssignableFrom(classToCheck) -> {
                        result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
                    }
                    serializableClass.isAssignableFrom(classToCheck) -> {
                        result.putSerializable("results_request_data", this.resultsRequestData as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(classToCheck.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    private data class ToLeaveDialog(
        val data: LeaveDialogData
    ) : NavDirections {
        override val actionId: Int = R.id.to_leave_dialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                val parcelableClass = Parcelable::class.java
                val serializableClass = Serializable::class.java
                val classToCheck = LeaveDialogData::class.java
                when {
                    parcelableClass.isAssignableFrom(classToCheck) -> {
                        // The key here is the bare "data", unlike "results_request_data" in
                        // ToResults.
                        result.putParcelable("data", this.data as Parcelable)
                    }
                    serializableClass.isAssignableFrom(classToCheck) -> {
                        result.putSerializable("data", this.data as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(classToCheck.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    companion object {
        fun toResults(resultsRequestData: UnitResultsRequestData): NavDirections =
            ToResults(resultsRequestData)

        fun toLeaveDialog(data: LeaveDialogData): NavDirections =
            ToLeaveDialog(data)
    }
}

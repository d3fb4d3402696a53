/*
 * Carries the dialog's single required argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "data". Each conversion checks the ResourceDialogData class at
 * runtime: Parcelable first, then Serializable. If it is neither, it throws
 * UnsupportedOperationException. The read paths reject a missing key or a null value with
 * IllegalArgumentException, so every constructed instance holds non-null data. Writers and readers
 * must use the same literal key, or fromBundle and fromSavedStateHandle will report the argument
 * as missing.
 */
package com.fennotra.news.view.activityLab.resourceDialog

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import java.io.Serializable

data class ResourceDialogFragmentArgs(
    val data: ResourceDialogData,
) : NavArgs {
    /**
     * A ResourceDialogData that is both Parcelable and Serializable is stored as Parcelable,
     * because that branch is tested first.
     */
    fun toBundle(): Bundle {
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

    /**
     * Uses the same branch order as toBundle, so the handle stores the same kind of value that the
     * bundle would.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(ResourceDialogData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResourceDialogFragmentArgs {
            // Setting the class loader before reading lets the Bundle unparcel ResourceDialogData
            // with the app's classes rather than the framework's loader.
            bundle.classLoader = ResourceDialogFragmentArgs::class.java.classLoader
            val __data : ResourceDialogData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    // The cast targets a nullable type, so a stored null gets past this line and
                    // is rejected by the null check below instead of failing the cast.
                    __data = bundle.get("data") as ResourceDialogData?
                } else {
                    throw UnsupportedOperationException(ResourceDialogData::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a fallback
                // value.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ResourceDialogFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResourceDialogFragmentArgs {
            val __data : ResourceDialogData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    __data = savedStateHandle.get<ResourceDialogData?>("data")
                } else {
                    throw UnsupportedOperationException(ResourceDialogData::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Applies the same null rule as fromBundle, so both read paths accept and reject
                // the same inputs.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ResourceDialogFragmentArgs(__data)
        }
    }
}

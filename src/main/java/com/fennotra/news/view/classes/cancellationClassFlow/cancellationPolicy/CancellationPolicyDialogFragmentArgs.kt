/*
 * Carries the cancellation policy dialog's one required argument between a navigation Bundle or
 * SavedStateHandle and a typed object. toBundle and toSavedStateHandle write the value under the
 * "cancellation_policy_data" key. They take the Parcelable path when CancellationPolicyData
 * implements Parcelable and the Serializable path otherwise. fromBundle and fromSavedStateHandle
 * read the same key back. Both readers reject a missing key or a stored null with
 * IllegalArgumentException. Every method throws UnsupportedOperationException if the type is
 * neither Parcelable nor Serializable, so a round trip either gives back a non-null value or fails
 * with an exception.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationPolicy

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.datalayer.classes.cancellationClass.CancellationPolicyData

import java.io.Serializable

/**
 * Navigation arguments for the cancellation policy dialog, with a single required, non-null "cancellation_policy_data"
 * entry.
 */
data class CancellationPolicyDialogFragmentArgs(
    val cancellationPolicyData: CancellationPolicyData
) : NavArgs {
    /**
     * Builds a fresh Bundle that holds only the policy data. Each cast matches the branch it is
     * in, so a Parcelable type is never stored through putSerializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable. The "cancellation_policy_data" key must match the one read
        // in fromBundle and fromSavedStateHandle.
        if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            // The check is on the declared class, not the runtime object, so every call takes the
            // same branch.
            result.putParcelable("cancellation_policy_data", this.cancellationPolicyData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.putSerializable("cancellation_policy_data", this.cancellationPolicyData as Serializable)
        } else {
            // Reached only when the type is neither Parcelable nor Serializable; no bundle is
            // returned in that case.
            throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, writing the same key into a SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        // A new handle is created on each call, so it carries no other saved entries.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.set("cancellation_policy_data", this.cancellationPolicyData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
            result.set("cancellation_policy_data", this.cancellationPolicyData as Serializable)
        } else {
            throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancellationPolicyDialogFragmentArgs {
            // Uses this class's loader so the stored CancellationPolicyData can be unmarshalled with the
            // app's classes.
            bundle.classLoader = CancellationPolicyDialogFragmentArgs::class.java.classLoader
            // Declared nullable because Bundle.get can return null; the null check below narrows
            // it before the constructor call.
            val __cancellationPolicyData : CancellationPolicyData?
            if (bundle.containsKey("cancellation_policy_data")) {
                if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
                    // Bundle.get returns the stored object as it is. A stored value of another
                    // type makes this cast throw ClassCastException.
                    __cancellationPolicyData = bundle.get("cancellation_policy_data") as CancellationPolicyData?
                } else {
                    throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__cancellationPolicyData == null) {
                    throw IllegalArgumentException("Argument \"cancellation_policy_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a missing argument always throws rather than
                // producing empty args.
                throw IllegalArgumentException("Required argument \"cancellation_policy_data\" is missing and does not have an android:defaultValue")
            }
            // Smart cast: both throwing branches above ensure the value is non-null here.
            return CancellationPolicyDialogFragmentArgs(__cancellationPolicyData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CancellationPolicyDialogFragmentArgs {
            // Same rules as fromBundle, read from a SavedStateHandle.
            val __cancellationPolicyData : CancellationPolicyData?
            if (savedStateHandle.contains("cancellation_policy_data")) {
                if (Parcelable::class.java.isAssignableFrom(CancellationPolicyData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CancellationPolicyData::class.java)) {
                    __cancellationPolicyData = savedStateHandle.get<CancellationPolicyData?>("cancellation_policy_data")
                } else {
                    throw UnsupportedOperationException(CancellationPolicyData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As in fromBundle, a key set to null counts as an error, not as an absent
                // argument.
                if (__cancellationPolicyData == null) {
                    throw IllegalArgumentException("Argument \"cancellation_policy_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cancellation_policy_data\" is missing and does not have an android:defaultValue")
            }
            return CancellationPolicyDialogFragmentArgs(__cancellationPolicyData)
        }
    }
}

/*
 * Carries one navigation argument, the nullable ActivityLabRequestData stored under the key
 * "data", and converts it to and from a Bundle or a SavedStateHandle. Every conversion first
 * checks at runtime whether ActivityLabRequestData implements Parcelable or Serializable, and
 * throws UnsupportedOperationException if it implements neither. Reading requires the key to be
 * present. A present key holding null yields args with null data. A missing key throws
 * IllegalArgumentException.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData

data class InfoMatchFragmentArgs(
    val data: ActivityLabRequestData?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putSerializable("data", this.data as java.io.Serializable?)
        } else {
            throw UnsupportedOperationException(
                ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            // This mirrors the type test in toBundle and stores the value under the same "data"
            // key that fromSavedStateHandle reads.
            result.set("data", this.data as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.set("data", this.data as java.io.Serializable?)
        } else {
            throw UnsupportedOperationException(
                ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoMatchFragmentArgs {
            // The class loader is set before reading so that Parcelable values can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(InfoMatchFragmentArgs::class.java.classLoader)
            val __data: ActivityLabRequestData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)
                ) {
                    // The nullable cast also succeeds for a stored null, so an explicitly null
                    // argument is accepted.
                    __data = bundle.get("data") as ActivityLabRequestData?
                } else {
                    throw UnsupportedOperationException(
                        ActivityLabRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // Only a missing key is an error, because there is no default value to fall back
                // to.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return InfoMatchFragmentArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfoMatchFragmentArgs {
            val __data: ActivityLabRequestData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)
                ) {
                    __data = savedStateHandle.get<ActivityLabRequestData?>("data")
                } else {
                    throw UnsupportedOperationException(
                        ActivityLabRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return InfoMatchFragmentArgs(__data)
        }
    }
}

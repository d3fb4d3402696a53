/*
 * Converts the one required ActivityLabResourceRequestData argument to and from a Bundle or a
 * SavedStateHandle under the key "data". Writing stores the value as Parcelable when the type
 * implements it, otherwise as Serializable, and throws UnsupportedOperationException when it is
 * neither. Reading first checks that the key is present, then repeats the type check, then casts
 * the stored value and throws IllegalArgumentException on null. toBundle pairs with fromBundle,
 * and toSavedStateHandle with fromSavedStateHandle, through that shared key.
 */
package com.fennotra.news.view.activityLab.resourceMenu

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import java.io.Serializable

data class ResourceMenuFragmentArgs(
    val data: ActivityLabResourceRequestData,
) : NavArgs {
    fun toBundle() = Bundle().apply {
        // The check looks at the declared class, not the runtime value, so every call takes the
        // same branch. Parcelable is tested first, so a type that implements both interfaces is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
            putParcelable("data", data as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
                throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            putSerializable("data", data as Serializable)
        }
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
            set("data", data as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)) {
                throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            set("data", data as Serializable)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResourceMenuFragmentArgs {
            // The app's class loader is set before any read so the Bundle can unparcel the app's
            // own Parcelable class; otherwise unmarshalling can fail to find the class.
            bundle.classLoader = ResourceMenuFragmentArgs::class.java.classLoader
            // The checks run in this order: missing key, then unsupported type, then stored null.
            // So an absent key and a key holding null give different messages.
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java) &&
                !Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)
            ) {
                throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Casting to a nullable type lets a stored null reach the elvis throw. A stored value
            // of some other type fails the cast with ClassCastException instead.
            val data = bundle.get("data") as ActivityLabResourceRequestData?
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            return ResourceMenuFragmentArgs(data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResourceMenuFragmentArgs {
            if (!savedStateHandle.contains("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java) &&
                !Serializable::class.java.isAssignableFrom(ActivityLabResourceRequestData::class.java)
            ) {
                throw UnsupportedOperationException(ActivityLabResourceRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The key was confirmed present above, so a null here means null was stored explicitly
            // under "data".
            val data = savedStateHandle.get<ActivityLabResourceRequestData>("data")
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
            return ResourceMenuFragmentArgs(data)
        }
    }
}

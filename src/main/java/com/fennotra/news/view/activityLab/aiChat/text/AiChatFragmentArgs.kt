/*
 * Navigation arguments of the AI chat text screen, with one required argument, data, that may be
 * null but must be present. toBundle and toSavedStateHandle write it under the key "data".
 * fromBundle and fromSavedStateHandle read it back and throw when that key is absent, so a Bundle
 * built by hand must contain the key even for a null value.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

/**
 * Implementing NavArgs lets a navArgs() delegate build this from the fragment's arguments through
 * fromBundle.
 */
data class AiChatFragmentArgs(
    public val data: ActivityLabRequestData?
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the declared type, so one branch is fixed for every call; a null data
        // is still stored under "data".
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putSerializable("data", this.data as Serializable?)
        } else {
            // Reached only if ActivityLabRequestData implements neither Parcelable nor
            // Serializable.
            throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle for a SavedStateHandle, choosing its branch by the same type check.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.set("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.set("data", this.data as Serializable?)
        } else {
            throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AiChatFragmentArgs {
            // Parcelable values are unmarshalled with this class loader, so it is set before
            // reading.
            bundle.setClassLoader(AiChatFragmentArgs::class.java.classLoader)
            val __data : ActivityLabRequestData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                    // bundle.get returns the stored value whatever its kind, and the nullable cast
                    // keeps a null.
                    __data = bundle.get("data") as ActivityLabRequestData?
                } else {
                    throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Thrown when the Bundle lacks the key, as there is no default to fall back on.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return AiChatFragmentArgs(__data)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AiChatFragmentArgs {
            val __data : ActivityLabRequestData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                    // Unlike fromBundle, no class loader is set, since SavedStateHandle holds
                    // values already read.
                    __data = savedStateHandle.get<ActivityLabRequestData?>("data")
                } else {
                    throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return AiChatFragmentArgs(__data)
        }
    }
}

/*
 * Holds the one required navigation argument, a LessonUnavailableData stored under the key "data",
 * and moves it to and from a Bundle or a SavedStateHandle. Each direction checks at run time
 * whether that type is Parcelable or Serializable and stores or reads it that way, throwing
 * UnsupportedOperationException when it is neither. The readers also require the key to be present
 * with a non-null value, otherwise they throw IllegalArgumentException. The dialog's navArgs()
 * delegate builds it from the fragment's arguments.
 */
package com.fennotra.news.view.lessonLab

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.lessonLab.LessonUnavailableData
import java.io.Serializable

data class LessonUnavailableDialogFragmentArgs(
    val data: LessonUnavailableData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that is both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(LessonUnavailableData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same key and type order as toBundle, so fromSavedStateHandle reads back what this
     * writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(LessonUnavailableData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonUnavailableDialogFragmentArgs {
            // The bundle needs this class loader to rebuild the app's own argument type when it is
            // unmarshalled.
            bundle.classLoader = LessonUnavailableDialogFragmentArgs::class.java.classLoader
            val __data : LessonUnavailableData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(LessonUnavailableData::class.java) ||
                    Serializable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
                    // The untyped read is cast to the nullable type, so a null stored under the
                    // key reaches the check below rather than failing the cast.
                    __data = bundle.get("data") as LessonUnavailableData?
                } else {
                    throw UnsupportedOperationException(LessonUnavailableData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists for this argument, so a bundle without the key is rejected.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return LessonUnavailableDialogFragmentArgs(
                data = __data
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LessonUnavailableDialogFragmentArgs {
            val __data : LessonUnavailableData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(LessonUnavailableData::class.java) ||
                    Serializable::class.java.isAssignableFrom(LessonUnavailableData::class.java)) {
                    // Read through the handle's typed get; the null and missing-key rules match
                    // fromBundle.
                    __data = savedStateHandle.get<LessonUnavailableData?>("data")
                } else {
                    throw UnsupportedOperationException(LessonUnavailableData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return LessonUnavailableDialogFragmentArgs(
                data = __data
            )
        }
    }
}

/*
 * Holds the preview screen's single navigation argument, a LessonRequestData under the key "data",
 * and converts it to and from a Bundle or a SavedStateHandle. Writing chooses putParcelable or
 * putSerializable by checking at runtime which interface LessonRequestData implements, and throws
 * UnsupportedOperationException if it implements neither. Reading requires the key to be present
 * and its value to be non-null, and otherwise throws IllegalArgumentException.
 */
package com.fennotra.news.view.lessonLab.preview

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData

import java.io.Serializable

data class PreviewFragmentArgs(
    val data: LessonRequestData
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(LessonRequestData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LessonRequestData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(LessonRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LessonRequestData::class.java)) {
      // The value is stored as-is in the handle under the same key that toBundle uses.
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LessonRequestData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(LessonRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
      // Sets the bundle's class loader to this class's loader so the stored value's class can be
      // found when the bundle is unparceled.
      bundle.setClassLoader(PreviewFragmentArgs::class.java.classLoader)
      val __data : LessonRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(LessonRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(LessonRequestData::class.java)) {
          // The raw bundle value is cast to the nullable type, so a value of another type makes
          // this cast throw ClassCastException.
          __data = bundle.get("data") as LessonRequestData?
        } else {
          throw UnsupportedOperationException(LessonRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected here, separately from the
        // missing-key case below.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PreviewFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreviewFragmentArgs {
      val __data : LessonRequestData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(LessonRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(LessonRequestData::class.java)) {
          __data = savedStateHandle.get<LessonRequestData?>("data")
        } else {
          throw UnsupportedOperationException(LessonRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PreviewFragmentArgs(__data)
    }
  }
}

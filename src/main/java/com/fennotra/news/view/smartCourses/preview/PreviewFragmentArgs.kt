/*
 * Holds the preview screen's single required "data" argument and converts it to and from a Bundle
 * or SavedStateHandle under the key "data". Writing checks at runtime whether CourseRequestData
 * implements Parcelable, then Serializable, and stores it that way; reading accepts either kind
 * and casts back. Both readers throw IllegalArgumentException when the key is absent or holds
 * null, so an instance built by them always has non-null data.
 */
package com.fennotra.news.view.smartCourses.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import java.io.Serializable

data class PreviewFragmentArgs(
  val data: CourseRequestData,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not the instance, so Parcelable wins when the type
    // implements both, and toBundle and toSavedStateHandle store the same kind of value.
    if (Parcelable::class.java.isAssignableFrom(CourseRequestData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CourseRequestData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(CourseRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CourseRequestData::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CourseRequestData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(CourseRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
      // Points the bundle at this class's loader before reading so a stored Parcelable or
      // Serializable is rebuilt with the app's classes rather than the framework loader.
      bundle.classLoader = PreviewFragmentArgs::class.java.classLoader
      val __data : CourseRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(CourseRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(CourseRequestData::class.java)) {
          // bundle.get returns the raw value whichever put method stored it; the nullable cast
          // lets a stored null reach the check below instead of failing here.
          __data = bundle.get("data") as CourseRequestData?
        } else {
          throw UnsupportedOperationException(CourseRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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
      val __data : CourseRequestData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(CourseRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(CourseRequestData::class.java)) {
          // The stored value is cast to CourseRequestData? through the type of __data; a present
          // key holding null passes here and is rejected by the next check.
          __data = savedStateHandle["data"]
        } else {
          throw UnsupportedOperationException(CourseRequestData::class.java.name +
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

/*
 * Carries the video quiz screen's single nullable "data" argument between navigation and the
 * fragment, converting it to and from a Bundle or a SavedStateHandle under the key "data". Each
 * conversion checks at runtime whether ActivityLabRequestData is Parcelable or Serializable to
 * pick the storage call, and throws UnsupportedOperationException if it is neither. Reading
 * requires the key to be present, though its value may be null, and an absent key throws
 * IllegalArgumentException.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

data class VideoQuizFragmentArgs(
  val data: ActivityLabRequestData?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
    // Casting a null data to Parcelable? succeeds, so a null argument is stored as an explicit
    // null under "data".
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.putParcelable("data", this.data as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.putSerializable("data", this.data as Serializable?)
    } else {
      throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      // Same Parcelable-before-Serializable order as toBundle, so both forms hold the same kind of
      // value.
      result.set("data", this.data as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.set("data", this.data as Serializable?)
    } else {
      throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoQuizFragmentArgs {
      // Setting this class loader before reading lets the bundle rebuild ActivityLabRequestData
      // from the app's own classes when it unparcels the value.
      bundle.setClassLoader(VideoQuizFragmentArgs::class.java.classLoader)
      val __data : ActivityLabRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // bundle.get returns an untyped value, so a value of another type under "data" fails
          // here with ClassCastException.
          __data = bundle.get("data") as ActivityLabRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return VideoQuizFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoQuizFragmentArgs {
      val __data : ActivityLabRequestData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          __data = savedStateHandle.get<ActivityLabRequestData?>("data")
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return VideoQuizFragmentArgs(__data)
    }
  }
}

/*
 * Carries the listening quiz screen's single argument, "data", between a typed value and its
 * stored forms, a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write it under the
 * key "data", and fromBundle and fromSavedStateHandle read that same key back, so both sides must
 * agree on it. Each path checks at run time whether ActivityLabRequestData is Parcelable or
 * Serializable, and throws UnsupportedOperationException if it is neither. The value itself may be
 * null, but the key must be present when reading.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

data class ListeningQuizFragmentArgs(
  val `data`: ActivityLabRequestData?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both is stored as Parcelable; a null
    // data passes the nullable cast and is stored as null under the key.
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable?)
    } else {
      throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same type test as toBundle, so a value saved here can be read back by
   * fromSavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.set("data", this.`data` as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.set("data", this.`data` as Serializable?)
    } else {
      throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ListeningQuizFragmentArgs {
      // Sets the app's class loader so that unparcelling the stored ActivityLabRequestData can
      // find that class.
      bundle.setClassLoader(ListeningQuizFragmentArgs::class.java.getClassLoader())
      val __data : ActivityLabRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // bundle.get is untyped, so if "data" holds some other type, this cast throws
          // ClassCastException.
          __data = bundle.get("data") as ActivityLabRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return ListeningQuizFragmentArgs(__data)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ListeningQuizFragmentArgs {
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
      return ListeningQuizFragmentArgs(__data)
    }
  }
}

/*
 * Holds the pronunciation screen's navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "data". Each direction checks at runtime whether
 * ActivityLabRequestData is Parcelable or Serializable and picks the matching storage call. A type
 * that is neither throws UnsupportedOperationException. The argument is required: reading throws
 * IllegalArgumentException when the key is absent, but a key stored with a null value is accepted.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

public data class PronunciationFragmentArgs(
  public val `data`: ActivityLabRequestData?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable.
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

  public fun toSavedStateHandle(): SavedStateHandle {
    // The returned handle holds only this one key.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PronunciationFragmentArgs {
      // The class loader lets the bundle instantiate the stored custom class when it is
      // unparcelled.
      bundle.classLoader = PronunciationFragmentArgs::class.java.classLoader
      val __data : ActivityLabRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // The cast throws ClassCastException if the stored value has another type.
          __data = bundle.get("data") as ActivityLabRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PronunciationFragmentArgs(__data)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PronunciationFragmentArgs
        {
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
      return PronunciationFragmentArgs(__data)
    }
  }
}

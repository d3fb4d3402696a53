/*
 * Holds the single nullable data argument for the meaning-match screen and moves it between
 * MeaningMatchFragmentArgs, a Bundle and a SavedStateHandle, always under the key "data". Each
 * direction checks at runtime whether ActivityLabRequestData is Parcelable or Serializable and
 * stores or reads it that way, throwing UnsupportedOperationException if it is neither. Reading
 * requires the key to be present even though its value may be null: a missing key throws
 * IllegalArgumentException, while a stored null gives args whose data is null.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

data class MeaningMatchFragmentArgs(
  val `data`: ActivityLabRequestData?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored with
    // putParcelable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Same type check as toBundle, so the handle holds the value as Parcelable or Serializable
    // under the same key.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MeaningMatchFragmentArgs {
      // Sets the bundle's class loader so a stored Parcelable can be unmarshalled with this app's
      // classes.
      bundle.classLoader = MeaningMatchFragmentArgs::class.java.classLoader
      val __data : ActivityLabRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // Cast to the nullable type, so a key that is present with a null value passes through
          // as null data.
          __data = bundle.get("data") as ActivityLabRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return MeaningMatchFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MeaningMatchFragmentArgs {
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
      return MeaningMatchFragmentArgs(__data)
    }
  }
}

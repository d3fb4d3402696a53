/*
 * Carries one nullable ActivityLabRequestData argument under the key "data" between a typed object
 * and the Bundle or SavedStateHandle used by navigation. toBundle and toSavedStateHandle write the
 * value, and the companion's fromBundle and fromSavedStateHandle read it back. Every path checks
 * at runtime whether ActivityLabRequestData is Parcelable or Serializable and throws
 * UnsupportedOperationException if it is neither. Reading requires the key to be present, but the
 * value stored under it may be null.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

data class BubbleGameFragmentArgs(
  val data: ActivityLabRequestData?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the declared class, not on the instance, so every call takes the same
    // branch. Parcelable is tested first, so a type that implements both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      // A null value is still written under "data", so fromBundle later finds the key and returns
      // args whose data is null.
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
    fun fromBundle(bundle: Bundle): BubbleGameFragmentArgs {
      // Setting the class loader lets the Bundle rebuild the app's own ActivityLabRequestData
      // class when it unparcels the value.
      bundle.setClassLoader(BubbleGameFragmentArgs::class.java.classLoader)
      val __data : ActivityLabRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // If a value of another type is stored under "data", this cast throws
          // ClassCastException.
          __data = bundle.get("data") as ActivityLabRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is an error, while a key that holds null is accepted. The two cases are
        // handled differently.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return BubbleGameFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BubbleGameFragmentArgs {
      // Follows the same rules as fromBundle: the key must be present, its value may be null, and
      // the type check comes before the read.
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
      return BubbleGameFragmentArgs(__data)
    }
  }
}

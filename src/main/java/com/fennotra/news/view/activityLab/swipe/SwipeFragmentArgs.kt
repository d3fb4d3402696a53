/*
 * Moves one nullable ActivityLabRequestData argument under the key "data" into and out of a Bundle
 * or a SavedStateHandle for a navigation destination. To write, it checks at runtime whether the
 * class implements Parcelable and then Serializable, and uses the matching put call. To read, it
 * first requires the key to be present and then casts the stored value back. The Bundle pair and
 * the handle pair use the same key, so a value written by toBundle is read by fromBundle, and
 * likewise for the handle. A missing key throws IllegalArgumentException, and a type that
 * implements neither interface throws UnsupportedOperationException in all four paths.
 */
package com.fennotra.news.view.activityLab.swipe

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import java.io.Serializable

data class SwipeFragmentArgs(
  val `data`: ActivityLabRequestData?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a class implementing both is stored with
    // putParcelable. A null data is still written, so the key exists and fromBundle will accept it
    // later.
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable?)
    } else {
      throw UnsupportedOperationException(ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.set("data", this.`data` as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
      result.set("data", this.`data` as Serializable?)
    } else {
      throw UnsupportedOperationException(ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SwipeFragmentArgs {
      // The class loader is set before reading so that a Parcelable value of an app class can be
      // unmarshalled from the bundle.
      bundle.setClassLoader(SwipeFragmentArgs::class.java.classLoader)
      val __data : ActivityLabRequestData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) || Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // bundle.get returns whatever was stored, so this cast throws ClassCastException if some
          // other type sits under "data".
          __data = bundle.get("data") as ActivityLabRequestData?
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return SwipeFragmentArgs(__data)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SwipeFragmentArgs {
      val __data : ActivityLabRequestData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) || Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
          // Unlike fromBundle, no class loader is set, because the handle returns the object it
          // holds directly.
          __data = savedStateHandle.get<ActivityLabRequestData?>("data")
        } else {
          throw UnsupportedOperationException(ActivityLabRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return SwipeFragmentArgs(__data)
    }
  }
}

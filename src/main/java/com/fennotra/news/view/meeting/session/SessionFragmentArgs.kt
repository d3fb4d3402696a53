/*
 * Carries the session screen's navigation arguments: a required group flag and a class id that
 * defaults to an empty string. The arguments can be written to and read back from either a Bundle
 * or a SavedStateHandle under the keys "is_group" and "class_id". On reading, a missing flag and a
 * present but null class id both throw IllegalArgumentException.
 */
package com.fennotra.news.view.meeting.session

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SessionFragmentArgs(
  val isGroup: Boolean,
  val classId: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("is_group", this.isGroup)
    result.putString("class_id", this.classId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("is_group", this.isGroup)
    result.set("class_id", this.classId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SessionFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.setClassLoader(SessionFragmentArgs::class.java.classLoader)
      val __isGroup : Boolean
      // The group flag has no default, so a bundle without it is rejected rather than read as
      // false.
      if (bundle.containsKey("is_group")) {
        __isGroup = bundle.getBoolean("is_group")
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
      }
      val __classId : String?
      if (bundle.containsKey("class_id")) {
        __classId = bundle.getString("class_id")
        if (__classId == null) {
          throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key falls back to the same empty default as the constructor, so a bundle
        // holding only is_group=true yields SessionFragmentArgs(true, "").
        __classId = ""
      }
      return SessionFragmentArgs(__isGroup, __classId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SessionFragmentArgs {
      val __isGroup : Boolean?
      if (savedStateHandle.contains("is_group")) {
        // The handle holds boxed values, so a stored null has to be checked before the flag can be
        // used as a Boolean.
        __isGroup = savedStateHandle["is_group"]
        if (__isGroup == null) {
          throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
      }
      val __classId : String?
      if (savedStateHandle.contains("class_id")) {
        // As with bundles, an explicitly null class id is rejected, while a missing one becomes
        // "".
        __classId = savedStateHandle["class_id"]
        if (__classId == null) {
          throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value")
        }
      } else {
        __classId = ""
      }
      return SessionFragmentArgs(__isGroup, __classId)
    }
  }
}

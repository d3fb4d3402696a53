/*
 * Carries the settings screen's two navigation arguments and converts them to and from Bundle and
 * SavedStateHandle under the keys "is_group" and "class_id". Writing always stores both keys.
 * Reading requires "is_group" and throws IllegalArgumentException when it is absent, while a
 * missing "class_id" takes the constructor default and a stored null throws. The key strings must
 * stay identical across all four methods, since the readers look up exactly what the writers
 * store.
 */
package com.fennotra.news.view.meeting.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
  val isGroup: Boolean,
  val classId: String = ""
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("is_group", this.isGroup)
    result.putString("class_id", this.classId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("is_group", this.isGroup)
    result.set("class_id", this.classId)
    return result
  }

  companion object {
    @JvmStatic
    @JvmName("fromBundle")
    fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
      // The class loader is set before any read so that the bundle's contents are unmarshalled
      // with this class's loader.
      bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
      val __isGroup : Boolean
      if (bundle.containsKey("is_group")) {
        __isGroup = bundle.getBoolean("is_group")
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
      }
      val __classId : String?
      if (bundle.containsKey("class_id")) {
        __classId = bundle.getString("class_id")
        // A key can be present with a stored null value, which the non-null classId cannot hold,
        // so that case is rejected rather than defaulted.
        if (__classId == null) {
          throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Same default as the constructor parameter, so a bundle without the key yields the same
        // args as omitting classId.
        __classId = ""
      }
      return SettingsFragmentArgs(__isGroup, __classId)
    }
    @JvmStatic
    @JvmName("fromSavedStateHandle")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
      val __isGroup : Boolean?
      if (savedStateHandle.contains("is_group")) {
        // The generic getter reads into Boolean?, so a stored null has to be caught here before it
        // reaches the non-null isGroup.
        __isGroup = savedStateHandle["is_group"]
        if (__isGroup == null) {
          throw IllegalArgumentException("Argument \"is_group\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_group\" is missing and does not have an android:defaultValue")
      }
      val __classId : String?
      if (savedStateHandle.contains("class_id")) {
        __classId = savedStateHandle["class_id"]
        if (__classId == null) {
          throw IllegalArgumentException("Argument \"class_id\" is marked as non-null but was passed a null value")
        }
      } else {
        __classId = ""
      }
      return SettingsFragmentArgs(__isGroup, __classId)
    }
  }
}

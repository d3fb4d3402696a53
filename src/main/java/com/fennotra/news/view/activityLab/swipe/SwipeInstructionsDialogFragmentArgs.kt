/*
 * Holds the non-null activity title for the swipe instructions dialog and moves it into and out of
 * a Bundle or a SavedStateHandle under "activity_title". Reading is stricter than the Bundle type
 * allows: a missing key and a present-but-null value both throw IllegalArgumentException. As a
 * result, an instance returned from either factory always holds a real String.
 */
package com.fennotra.news.view.activityLab.swipe

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SwipeInstructionsDialogFragmentArgs(
  val activityTitle: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("activity_title", this.activityTitle)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("activity_title", this.activityTitle)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SwipeInstructionsDialogFragmentArgs {
      bundle.setClassLoader(SwipeInstructionsDialogFragmentArgs::class.java.classLoader)
      val __activityTitle : String?
      if (bundle.containsKey("activity_title")) {
        __activityTitle = bundle.getString("activity_title")
        // Key presence was checked above, so null here means a null was stored, and that case is
        // reported with its own message.
        if (__activityTitle == null) {
          throw IllegalArgumentException("Argument \"activity_title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activity_title\" is missing and does not have an android:defaultValue")
      }
      return SwipeInstructionsDialogFragmentArgs(__activityTitle)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SwipeInstructionsDialogFragmentArgs {
      val __activityTitle : String?
      if (savedStateHandle.contains("activity_title")) {
        // The value's type comes from the String? declaration, so a non-String value stored under
        // this key would fail with ClassCastException on assignment.
        __activityTitle = savedStateHandle["activity_title"]
        if (__activityTitle == null) {
          throw IllegalArgumentException("Argument \"activity_title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activity_title\" is missing and does not have an android:defaultValue")
      }
      return SwipeInstructionsDialogFragmentArgs(__activityTitle)
    }
  }
}

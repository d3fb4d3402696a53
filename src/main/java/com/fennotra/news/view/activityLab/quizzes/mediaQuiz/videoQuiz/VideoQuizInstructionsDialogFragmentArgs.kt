/*
 * Holds the required has_video_segments boolean for the instructions dialog and moves it to and
 * from a Bundle or a SavedStateHandle under the key "has_video_segments". Both readers throw
 * IllegalArgumentException when the key is absent. The key matches the one
 * VideoQuizFragmentDirections writes for its to_instructions action.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VideoQuizInstructionsDialogFragmentArgs(
  val hasVideoSegments: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("has_video_segments", this.hasVideoSegments)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("has_video_segments", this.hasVideoSegments)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoQuizInstructionsDialogFragmentArgs {
      bundle.setClassLoader(VideoQuizInstructionsDialogFragmentArgs::class.java.classLoader)
      val __hasVideoSegments : Boolean
      // getBoolean returns false for a missing key, so presence is checked first to keep an absent
      // argument from being read as false.
      if (bundle.containsKey("has_video_segments")) {
        __hasVideoSegments = bundle.getBoolean("has_video_segments")
      } else {
        throw IllegalArgumentException("Required argument \"has_video_segments\" is missing and does not have an android:defaultValue")
      }
      return VideoQuizInstructionsDialogFragmentArgs(__hasVideoSegments)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        VideoQuizInstructionsDialogFragmentArgs {
      val __hasVideoSegments : Boolean?
      if (savedStateHandle.contains("has_video_segments")) {
        // The handle can hold an explicit null under this key. A boolean argument cannot be null,
        // so that case is rejected instead of defaulting to false.
        __hasVideoSegments = savedStateHandle.get<Boolean?>("has_video_segments")
        if (__hasVideoSegments == null) {
          throw IllegalArgumentException("Argument \"has_video_segments\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"has_video_segments\" is missing and does not have an android:defaultValue")
      }
      return VideoQuizInstructionsDialogFragmentArgs(__hasVideoSegments)
    }
  }
}

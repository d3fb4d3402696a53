/*
 * Holds the one required boolean argument of the listening quiz instructions dialog and converts
 * it to and from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the value
 * under "has_audio_segments", and fromBundle and fromSavedStateHandle read it back under that same
 * key. The readers throw IllegalArgumentException when the key is absent, so any change to the key
 * must be made on both sides.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ListeningQuizInstructionsDialogFragmentArgs(
  val hasAudioSegments: Boolean
) : NavArgs {
  @Suppress("CyclomaticComplexMethod")
  fun toBundle(): Bundle {
    val result = Bundle()
    // This key must match the one that fromBundle checks, or reading the bundle back will throw.
    result.putBoolean("has_audio_segments", this.hasAudioSegments)
    return result
  }

  @Suppress("CyclomaticComplexMethod")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("has_audio_segments", this.hasAudioSegments)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ListeningQuizInstructionsDialogFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = ListeningQuizInstructionsDialogFragmentArgs::class.java.classLoader
      val hasAudioSegments: Boolean
      if (bundle.containsKey("has_audio_segments")) {
        hasAudioSegments = bundle.getBoolean("has_audio_segments")
      } else {
        throw IllegalArgumentException("Required argument \"has_audio_segments\" is missing and does not have an android:defaultValue")
      }
      return ListeningQuizInstructionsDialogFragmentArgs(hasAudioSegments)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ListeningQuizInstructionsDialogFragmentArgs {
      val hasAudioSegments : Boolean?
      if (savedStateHandle.contains("has_audio_segments")) {
        // A SavedStateHandle stores values untyped, so a key can be present with a null value.
        hasAudioSegments = savedStateHandle["has_audio_segments"]
        // That present-but-null case passes the contains check, so it is rejected here separately.
        if (hasAudioSegments == null) {
          throw IllegalArgumentException("Argument \"has_audio_segments\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"has_audio_segments\" is missing and does not have an android:defaultValue")
      }
      return ListeningQuizInstructionsDialogFragmentArgs(hasAudioSegments)
    }
  }
}

/*
 * Holds the one required argument of the achievement test results screen, a
 * LessonResultsRequestData, and moves it in and out of a Bundle or a SavedStateHandle under the
 * key "results_request_data". The writers store it as Parcelable or Serializable, whichever the
 * class implements. The readers rebuild the args and throw if the key is absent or holds null. A
 * round trip works only because the writers and readers use the same key string.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import java.io.Serializable

data class AchievementTestResultsFragmentArgs(
    val resultsRequestData: LessonResultsRequestData
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs against the declared class, not the runtime value. Parcelable is tested
    // first, so a type implementing both interfaces is stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
      result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
      result.putSerializable("results_request_data", this.resultsRequestData as Serializable)
    } else {
      // Reached only if LessonResultsRequestData implements neither interface; the call then fails
      // and no Bundle is returned.
      throw UnsupportedOperationException(LessonResultsRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // These are the same branches as toBundle, so a reader of the handle finds the value under the
    // same key as a Bundle reader.
    if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
      result.set("results_request_data", this.resultsRequestData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
      result.set("results_request_data", this.resultsRequestData as Serializable)
    } else {
      throw UnsupportedOperationException(LessonResultsRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AchievementTestResultsFragmentArgs {
      // Gives the Bundle the app's class loader so it can unmarshal the app's own Parcelable class
      // when the value is read.
      bundle.setClassLoader(AchievementTestResultsFragmentArgs::class.java.classLoader)
      val __resultsRequestData : LessonResultsRequestData?
      if (bundle.containsKey("results_request_data")) {
        if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
          // The cast of the raw stored value yields null when the key maps to null; that case is
          // rejected just below.
          __resultsRequestData = bundle.get("results_request_data") as LessonResultsRequestData?
        } else {
          throw UnsupportedOperationException(LessonResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is refused because the property is non-null.
        if (__resultsRequestData == null) {
          throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no fallback value, so callers must always supply this argument.
        throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
      }
      return AchievementTestResultsFragmentArgs(__resultsRequestData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AchievementTestResultsFragmentArgs {
      val __resultsRequestData : LessonResultsRequestData?
      if (savedStateHandle.contains("results_request_data")) {
        if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
          // Here the typed get replaces the Bundle cast, and the same presence and null checks
          // follow.
          __resultsRequestData = savedStateHandle.get<LessonResultsRequestData?>("results_request_data")
        } else {
          throw UnsupportedOperationException(LessonResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__resultsRequestData == null) {
          throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
      }
      return AchievementTestResultsFragmentArgs(__resultsRequestData)
    }
  }
}

/*
 * Holds the one required UnitResultsRequestData argument for the results screen and converts it to
 * and from a Bundle or SavedStateHandle under the key "results_request_data". Each conversion
 * tries Parcelable first, then Serializable, and throws UnsupportedOperationException if the class
 * implements neither. Reading also throws IllegalArgumentException when the key is absent or holds
 * null, so a built instance always carries non-null data.
 */
package com.fennotra.news.view.smartUnits.results

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsRequestData

import java.io.Serializable

data class ResultsFragmentArgs(
  val resultsRequestData: UnitResultsRequestData
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    // The check looks at the declared class, not the runtime value, so the same branch runs on
    // every call; Parcelable wins if the class implements both.
    if (Parcelable::class.java.isAssignableFrom(UnitResultsRequestData::class.java)) {
      __result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UnitResultsRequestData::class.java)) {
      __result.putSerializable("results_request_data", this.resultsRequestData as Serializable)
    } else {
      throw UnsupportedOperationException(UnitResultsRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  /**
   * Uses the same key as toBundle, so fromSavedStateHandle reads back exactly what this writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UnitResultsRequestData::class.java)) {
      __result.set("results_request_data", this.resultsRequestData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UnitResultsRequestData::class.java)) {
      __result.set("results_request_data", this.resultsRequestData as Serializable)
    } else {
      throw UnsupportedOperationException(UnitResultsRequestData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResultsFragmentArgs {
      // Setting the class loader before reading lets the Bundle unmarshal the app's own class.
      bundle.classLoader = ResultsFragmentArgs::class.java.classLoader
      val __resultsRequestData : UnitResultsRequestData?
      if (bundle.containsKey("results_request_data")) {
        if (Parcelable::class.java.isAssignableFrom(UnitResultsRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(UnitResultsRequestData::class.java)) {
          // A value of some other type under this key would make this cast throw
          // ClassCastException rather than IllegalArgumentException.
          __resultsRequestData = bundle.get("results_request_data") as UnitResultsRequestData?
        } else {
          throw UnsupportedOperationException(UnitResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, and each
        // case gets its own message.
        if (__resultsRequestData == null) {
          throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
      }
      return ResultsFragmentArgs(__resultsRequestData)
    }

    /**
     * Runs the same checks as fromBundle, but reads from a SavedStateHandle.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResultsFragmentArgs {
      val __resultsRequestData : UnitResultsRequestData?
      if (savedStateHandle.contains("results_request_data")) {
        if (Parcelable::class.java.isAssignableFrom(UnitResultsRequestData::class.java) ||
            Serializable::class.java.isAssignableFrom(UnitResultsRequestData::class.java)) {
          __resultsRequestData = savedStateHandle["results_request_data"]
        } else {
          throw UnsupportedOperationException(UnitResultsRequestData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__resultsRequestData == null) {
          throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
      }
      return ResultsFragmentArgs(__resultsRequestData)
    }
  }
}

/*
 * Carries the results screen's one required argument, a LessonResultsRequestData, to and from a
 * Bundle or SavedStateHandle under the key results_request_data. Writing checks at runtime whether
 * the type is Parcelable, then Serializable, and stores the value accordingly. Reading checks the
 * same types, then requires the key to be present and its value to be non-null. Writers and
 * readers use the same key, so toBundle pairs with fromBundle and toSavedStateHandle with
 * fromSavedStateHandle.
 */
package com.fennotra.news.view.lessonLab.results

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import java.io.Serializable

data class ResultsFragmentArgs(
    val resultsRequestData: LessonResultsRequestData,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch; Parcelable wins if the type implements both.
        if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
            result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
            result.putSerializable("results_request_data", this.resultsRequestData as Serializable)
        } else {
            // Reached only when the type implements neither interface, so no partly filled bundle
            // is returned.
            throw UnsupportedOperationException(LessonResultsRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
            result["results_request_data"] = this.resultsRequestData as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
            result["results_request_data"] = this.resultsRequestData as Serializable
        } else {
            throw UnsupportedOperationException(LessonResultsRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {


        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultsFragmentArgs {
            // The class loader is set before reading so that a Parcelable value of an app class
            // can be unmarshalled.
            bundle.setClassLoader(ResultsFragmentArgs::class.java.classLoader)
            val resultsRequestData: LessonResultsRequestData?
            if (bundle.containsKey("results_request_data")) {
                if (!Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java) && !Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
                    throw UnsupportedOperationException(LessonResultsRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The untyped get is cast to the nullable type, so a stored value of some other
                // type throws ClassCastException here.
                resultsRequestData = bundle.get("results_request_data") as LessonResultsRequestData?
                if (resultsRequestData == null) {
                    throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a stored null both end in IllegalArgumentException, so the
                // caller never gets an args object without data.
                throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
            }

            return ResultsFragmentArgs(resultsRequestData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResultsFragmentArgs {
            val resultsRequestData: LessonResultsRequestData?
            if (savedStateHandle.contains("results_request_data")) {
                if (!Parcelable::class.java.isAssignableFrom(LessonResultsRequestData::class.java) && !Serializable::class.java.isAssignableFrom(LessonResultsRequestData::class.java)) {
                    throw UnsupportedOperationException(LessonResultsRequestData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Reads by the same key that toSavedStateHandle writes, with the same missing-key
                // and null checks as fromBundle.
                resultsRequestData = savedStateHandle["results_request_data"] as LessonResultsRequestData?
                if (resultsRequestData == null) {
                    throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
            }

            return ResultsFragmentArgs(resultsRequestData)
        }
    }
}

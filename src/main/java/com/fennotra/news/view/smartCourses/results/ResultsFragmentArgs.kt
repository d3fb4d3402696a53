/*
 * Holds the single required CourseResultsRequestData for the results screen and converts it to and
 * from a Bundle or SavedStateHandle under the key "results_request_data". Writers store the value
 * as Parcelable when the class allows it, fall back to Serializable, and otherwise throw
 * UnsupportedOperationException. Readers accept either form and throw IllegalArgumentException
 * when the key is absent or holds null, so the key must be written before the screen reads its
 * arguments.
 */
package com.fennotra.news.view.smartCourses.results

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsRequestData
import java.io.Serializable

/**
 * Args definition file.
 *
 */
data class ResultsFragmentArgs(
    val resultsRequestData: CourseResultsRequestData
) : NavArgs {
    /**
     * The checks test the declared class, not the runtime instance, so every call takes the same
     * branch; a class that implements both interfaces is stored through putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)) {
            result.putParcelable("results_request_data", this.resultsRequestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)
        ) {
            result.putSerializable("results_request_data",
                this.resultsRequestData as Serializable)
        } else {
            // If the class implements neither interface, every call throws, whatever the value.
            throw UnsupportedOperationException(
                CourseResultsRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Mirrors toBundle into a fresh SavedStateHandle, using the same key and the same order of
     * type checks.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)) {
            result.set("results_request_data", this.resultsRequestData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)
        ) {
            result.set("results_request_data", this.resultsRequestData as Serializable)
        } else {
            throw UnsupportedOperationException(
                CourseResultsRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultsFragmentArgs {
            // Setting the bundle's class loader before reading lets a parcelled
            // CourseResultsRequestData be unmarshalled with the app's classes.
            bundle.classLoader = ResultsFragmentArgs::class.java.classLoader
            val __resultsRequestData: CourseResultsRequestData?
            if (bundle.containsKey("results_request_data")) {
                if (Parcelable::class.java.isAssignableFrom(CourseResultsRequestData::class.java) ||
                    Serializable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)
                ) {
                    // The cast is to a nullable type, so a stored null passes through to the check
                    // below, while a value of another type fails with ClassCastException here.
                    __resultsRequestData = bundle.get("results_request_data") as CourseResultsRequestData?
                    if (__resultsRequestData == null) {
                        throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        CourseResultsRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // There is no fallback value, so a missing key always fails.
                throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
            }
            return ResultsFragmentArgs(__resultsRequestData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResultsFragmentArgs {
            val __resultsRequestData: CourseResultsRequestData?
            if (savedStateHandle.contains("results_request_data")) {
                if (Parcelable::class.java.isAssignableFrom(CourseResultsRequestData::class.java) ||
                    Serializable::class.java.isAssignableFrom(CourseResultsRequestData::class.java)
                ) {
                    __resultsRequestData =
                        savedStateHandle.get<CourseResultsRequestData>("results_request_data")
                    // A key that is present but holds null is rejected just as on the Bundle path,
                    // even though contains returned true.
                    if (__resultsRequestData == null) {
                        throw IllegalArgumentException("Argument \"results_request_data\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(
                        CourseResultsRequestData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"results_request_data\" is missing and does not have an android:defaultValue")
            }
            return ResultsFragmentArgs(__resultsRequestData)
        }
    }
}

/*
 * Holds the reading quiz screen's one nullable argument, kept under the key "data", and converts
 * it to and from a Bundle or a SavedStateHandle. For each direction, reflection checks at run time
 * whether ActivityLabRequestData implements Parcelable or Serializable, and that result picks how
 * the value is stored. Reading requires the key to be present, even when its value is null. Every
 * path throws UnsupportedOperationException if the type implements neither interface.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData

import java.io.Serializable

data class ReadingQuizFragmentArgs(val data: ActivityLabRequestData?) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. A null data is still written under the key, which fromBundle then accepts.
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.putSerializable("data", this.data as Serializable?)
        } else {
            throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The same order as toBundle applies: Parcelable before Serializable, with null still
        // stored under "data".
        if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.set("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
            result.set("data", this.data as Serializable?)
        } else {
            throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromBundle(bundle: Bundle): ReadingQuizFragmentArgs {
            // The bundle's class loader is set to this class's loader before reading, so the
            // stored ActivityLabRequestData class can be resolved when the value is read back.
            bundle.classLoader = ReadingQuizFragmentArgs::class.java.classLoader
            val __data : ActivityLabRequestData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                    __data = bundle.get("data") as ActivityLabRequestData?
                } else {
                    throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ReadingQuizFragmentArgs(__data)
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReadingQuizFragmentArgs {
            val __data : ActivityLabRequestData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActivityLabRequestData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ActivityLabRequestData::class.java)) {
                    __data = savedStateHandle.get<ActivityLabRequestData?>("data")
                } else {
                    throw UnsupportedOperationException(ActivityLabRequestData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return ReadingQuizFragmentArgs(__data)
        }
    }
}

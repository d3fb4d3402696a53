/*
 * Carries the two navigation arguments of the preview screen, a UnitRequestData under the key
 * "request_data" and a String under "content_to_show", and converts them to and from a Bundle or a
 * SavedStateHandle. The writers and the readers must use the same key strings, so renaming a key
 * on only one side makes the reader throw for a missing argument. Both readers reject a missing
 * key or a null value with IllegalArgumentException. Every write and read path throws
 * UnsupportedOperationException if UnitRequestData is neither Parcelable nor Serializable.
 */
package com.fennotra.news.view.smartUnits.preview

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData

import java.io.Serializable

/**
 * As a data class, two instances are equal when both arguments are equal, and copy can replace one
 * argument while keeping the other.
 */
data class PreviewFragmentArgs(
    val requestData: UnitRequestData,
    val contentToShow: String
) : NavArgs {
    fun toBundle(): Bundle {
        return Bundle()
            .also {
                val parcelableClass = Parcelable::class.java
                val serializableClass = Serializable::class.java
                val classToCheck = UnitRequestData::class.java
                // The Parcelable check comes first, so a UnitRequestData type that implements both
                // interfaces is stored with putParcelable. The test is on the declared class, not
                // on the runtime value, so every call takes the same branch.
                when {
                    parcelableClass.isAssignableFrom(classToCheck) -> {
                        it.putParcelable("request_data", requestData as Parcelable)
                    }
                    serializableClass.isAssignableFrom(classToCheck) -> {
                        it.putSerializable("request_data", requestData as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(classToCheck.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
            .also {
                it.putString("content_to_show", contentToShow)
            }
    }

    /**
     * Writes the same two keys as toBundle, but into a fresh SavedStateHandle, so that
     * fromSavedStateHandle can read them back without a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle()
            .also {
                val parcelableClass = Parcelable::class.java
                val serializableClass = Serializable::class.java
                val classToCheck = UnitRequestData::class.java
                when {
                    parcelableClass.isAssignableFrom(classToCheck) -> {
                        it.set("request_data", requestData as Parcelable)
                    }
                    serializableClass.isAssignableFrom(classToCheck) -> {
                        it.set("request_data", requestData as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException(classToCheck.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
            .also {
                it.set("content_to_show", contentToShow)
            }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
            // The Bundle needs a class loader that can see the app's classes before it can rebuild
            // a parcelled UnitRequestData, so this must run before the first get below.
            bundle.classLoader = PreviewFragmentArgs::class.java.classLoader
            return PreviewFragmentArgs(
                if (bundle.containsKey("request_data")) {
                    val parcelableClass = Parcelable::class.java
                    val serializableClass = Serializable::class.java
                    val classToCheck = UnitRequestData::class.java
                    // Parcelable and Serializable values are read the same way, with an untyped
                    // get and a cast, so one branch covers both forms that toBundle may have
                    // written.
                    when {
                        parcelableClass.isAssignableFrom(classToCheck) ||
                        serializableClass.isAssignableFrom(classToCheck) -> {
                            bundle.get("request_data") as UnitRequestData?
                                ?: throw IllegalArgumentException("Argument \"request_data\" is marked as non-null but was passed a null value.")
                        }
                        else -> {
                            throw UnsupportedOperationException(classToCheck.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"request_data\" is missing and does not have an android:defaultValue")
                },
                if (bundle.containsKey("content_to_show")) {
                    bundle.getString("content_to_show")
                        ?: throw IllegalArgumentException("Argument \"content_to_show\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"content_to_show\" is missing and does not have an android:defaultValue")
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreviewFragmentArgs {
            return PreviewFragmentArgs(
                if (savedStateHandle.contains("request_data")) {
                    val parcelableClass = Parcelable::class.java
                    val serializableClass = Serializable::class.java
                    val classToCheck = UnitRequestData::class.java
                    when {
                        parcelableClass.isAssignableFrom(classToCheck) ||
                        serializableClass.isAssignableFrom(classToCheck) -> {
                            savedStateHandle.get<UnitRequestData?>("request_data")
                                ?: throw IllegalArgumentException("Argument \"request_data\" is marked as non-null but was passed a null value")
                        }
                        else -> {
                            throw UnsupportedOperationException(classToCheck.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"request_data\" is missing and does not have an android:defaultValue")
                },
                if (savedStateHandle.contains("content_to_show")) {
                    savedStateHandle.get<String?>("content_to_show")
                        ?: throw IllegalArgumentException("Argument \"content_to_show\" is marked as non-null but was passed a null value")
                } else {
                    throw IllegalArgumentException("Required argument \"content_to_show\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}

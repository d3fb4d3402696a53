/*
 * Round-trips the booking screen's single argument between a BookingData and the Bundle or
 * SavedStateHandle that navigation stores. toBundle and toSavedStateHandle write the argument;
 * fromBundle and fromSavedStateHandle read it back and fail on a missing or null entry. Every path
 * first checks by reflection whether BookingData is Parcelable or Serializable, and throws
 * UnsupportedOperationException if it is neither, so the type's serialisation decides which put
 * call is used.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.fennotra.news.datalayer.classes.bookingClass.BookingData

import java.io.Serializable

/**
 * Navigation arguments for the booking screen, with a single required, non-null "booking_data"
 * entry.
 */
data class BookingClassFragmentArgs(
    val bookingData: BookingData
) : NavArgs {
    /**
     * Builds a fresh Bundle on every call, holding one entry.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable. The "booking_data" key must match the one read
        // in fromBundle and fromSavedStateHandle.
        if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
            // The cast cannot fail, because this branch is taken only when BookingData's class is
            // assignable to Parcelable.
            result.putParcelable("booking_data", this.bookingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
            // Reached only when BookingData is not Parcelable; a type that implements both
            // interfaces always goes through putParcelable.
            result.putSerializable("booking_data", this.bookingData as Serializable)
        } else {
            // The check depends only on the class, so a BookingData that implements neither
            // interface makes every call throw.
            throw UnsupportedOperationException(BookingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, writing the same key into a SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same branch order as toBundle, so a handle and a bundle built from the same
        // args hold the same kind of value.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
            result.set("booking_data", this.bookingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
            result.set("booking_data", this.bookingData as Serializable)
        } else {
            throw UnsupportedOperationException(BookingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        /**
         * JvmStatic lets Java callers write BookingClassFragmentArgs.fromBundle(bundle) without
         * going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookingClassFragmentArgs {
            // Uses this class's loader so the stored BookingData can be unmarshalled with the
            // app's classes.
            bundle.classLoader = BookingClassFragmentArgs::class.java.classLoader
            // Nullable, so a stored null can be caught below before the non-null constructor is
            // called.
            val __bookingData : BookingData?
            if (bundle.containsKey("booking_data")) {
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
                    // A value of another type stored under this key throws ClassCastException
                    // here, not IllegalArgumentException.
                    __bookingData = bundle.get("booking_data") as BookingData?
                } else {
                    throw UnsupportedOperationException(BookingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__bookingData == null) {
                    throw IllegalArgumentException("Argument \"booking_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a missing argument always throws rather than
                // producing empty args.
                throw IllegalArgumentException("Required argument \"booking_data\" is missing and does not have an android:defaultValue")
            }
            // Smart-cast to non-null, since every other path has thrown.
            return BookingClassFragmentArgs(__bookingData)
        }

        /**
         * Reads the same key when only a SavedStateHandle is at hand, as in a ViewModel.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookingClassFragmentArgs {
            // Same rules as fromBundle, read from a SavedStateHandle.
            val __bookingData : BookingData?
            if (savedStateHandle.contains("booking_data")) {
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
                    __bookingData = savedStateHandle.get<BookingData?>("booking_data")
                } else {
                    throw UnsupportedOperationException(BookingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__bookingData == null) {
                    throw IllegalArgumentException("Argument \"booking_data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"booking_data\" is missing and does not have an android:defaultValue")
            }
            return BookingClassFragmentArgs(__bookingData)
        }
    }
}
